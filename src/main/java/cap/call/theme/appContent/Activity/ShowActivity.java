package cap.call.theme.appContent.Activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;
import android.widget.VideoView;

import app.recording.PhotoPrefs;
import app.ui.listener.DispatchCallback;

import cap.call.theme.R;
import cap.call.theme.adservice.service.BaseActivity;

import com.bumptech.glide.Glide;

/**
 * Previews the theme whose path comes in the "data" extra (a video, or an image or gif through
 * Glide), lets the user choose the call-screen style and applies both to the call screen, which
 * reads them from the prefs "preferences" ("photo" and "style": 0 Classic, 1 CallScreen,
 * 2 Alternate, 3 Default).
 */
public class ShowActivity extends BaseActivity {

	public String path;
	public VideoView videoView;
	public ImageView imageView;
	public RadioGroup styleGroup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show);
		path = getIntent().getStringExtra("data");
		videoView = findViewById(R.id.showVideo);
		imageView = findViewById(R.id.showImage);
		styleGroup = findViewById(R.id.styleGroup);
		String lower = path.toLowerCase();
		if (lower.contains(".jpg") || lower.contains(".png") || lower.contains(".gif")) {
			videoView.setVisibility(View.GONE);
			Glide.with(this).load(path).into(imageView);
		} else {
			imageView.setVisibility(View.GONE);
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer player) {
					player.setLooping(true);
				}
			});
			videoView.setVideoURI(Uri.parse(path));
			videoView.start();
		}
		// The style applied last is checked, 1 (CallScreen) when none was.
		int style = getSharedPreferences("preferences", MODE_PRIVATE).getInt("style", 1);
		styleGroup.check(styleGroup.getChildAt(style).getId());
		findViewById(R.id.applyTheme).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				applyTheme();
			}
		});
		findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		bannerAd();
	}

	/**
	 * Saves the checked style (its index in the group) and the theme's path for the call screen.
	 */
	public void applyTheme() {
		int style = styleGroup.indexOfChild(findViewById(styleGroup.getCheckedRadioButtonId()));
		getSharedPreferences("preferences", MODE_PRIVATE).edit().putInt("style", style).apply();
		PhotoPrefs.savePhotoPath(this, path);
		Toast.makeText(this, R.string.theme_applied, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBackPressed() {
		showInterstitial(new DispatchCallback(this, 0));
	}
}
