/*
 * Lists themes from a hidden folder in a two-column grid, and lets the user pick and crop a photo,
 * which is saved and recorded through PhotoPrefs. startShowActivity opens ShowActivity behind an
 * interstitial with selectedPath, but may first request storage permission. The permission result
 * 2296, the autostart results 11114 and 12, and the settings result 225 all lead back to that
 * launch. init and loadThemes run in onCreate and again on every onResume, rebuilding the adapter
 * and list each time, while prefs and editor carry the flags these steps check.
 */
package cap.call.theme.appContent.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cap.call.theme.R;
import cap.call.theme.adservice.service.BaseActivity;
import cap.call.theme.appContent.item.ItemTheme;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import app.theme.adapter.ThemeAdapter;

import debounce.DebouncedClickListener;

import dialog.LoadingDialog;

import app.ui.listener.VideoFinishClickListener;
import app.ui.listener.VideoRetryClickListener;

import navigation.BackPressCallback;

import app.recording.BlurHelper;
import app.recording.PhotoPrefs;
import recording.UriPathHelper;

import app.theme.ThemeLoadTask;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Serves as the ThemeAdapter host, and is handed to the adapter both as context and as host.
 */
public class VideoActivity extends BaseActivity implements ThemeAdapter.ThemeHost {

	public static final int DEFAULT_CODE = 0;
	/**
	 * Filled by loadThemes; each init call replaces it with a new list and hands that list to a
	 * new adapter.
	 */
	public ArrayList<ItemTheme> themeList;
	public ThemeAdapter themeAdapter;
	public ImageView backButton;
	public LoadingDialog progressDialog;
	public String themeDirectory;
	public String photoDirectory;
	/**
	 * The preference file these point at depends on the last writer: init sets ProtectedApps,
	 * onCreate then sets permission_pref, and onResume, which follows onCreate, runs init again,
	 * so by the time the user acts they point at ProtectedApps.
	 */
	public SharedPreferences prefs;
	public SharedPreferences.Editor editor;
	public String manufacturer;
	public TextView okButton;
	public TextView notOkButton;
	/**
	 * Only read here, as the "data" extra for ShowActivity.
	 */
	public String selectedPath;
	/**
	 * Set by the 2296 permission result: true only when every result is a grant.
	 */
	public boolean granted = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
        // Created before loadThemes, which shows it; init must also run first, since loadThemes
        // uses themeDirectory and themeList.
        progressDialog = new LoadingDialog(this);
        init();
        loadThemes();
		bannerAd();
		prefs = getSharedPreferences("permission_pref", MODE_PRIVATE);
		editor = prefs.edit();
		manufacturer = Build.MANUFACTURER;
	}

	public final void init() {
		backButton = (ImageView) findViewById(R.id.backIcon);
		// Both paths end in "/", so file names are appended with no separator, for example
		// photoDirectory plus "123.jpg".
		themeDirectory = BlurHelper.getStorageDirectory(VideoActivity.this)+ "/.theme/";
		photoDirectory = BlurHelper.getStorageDirectory(VideoActivity.this)+ "/.photo/";
		RecyclerView themeRecyclerView = (RecyclerView) findViewById(R.id.themes_recyclerview);

		themeList = new ArrayList<ItemTheme>();

		prefs = getSharedPreferences("ProtectedApps", MODE_PRIVATE);
		editor = prefs.edit();

		themeAdapter = new ThemeAdapter(this, themeList,this);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
		// In the two-column grid, items of view type 1 take a full row (span 2) and all others
		// take one cell, so themes sit two per row between full-width items.
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				if (themeAdapter.getItemViewType(position) == 1) {
					return 2; //number of columns of the grid
				}
				return 1;
			}
		});


		themeRecyclerView.setLayoutManager(gridLayoutManager);
		themeRecyclerView.setAdapter(themeAdapter);

		// Taps on the back icon go through DebouncedClickListener with 2000, then take the same
		// path as the system back key.
		backButton.setOnClickListener(new DebouncedClickListener(2000) {
			@Override
			public void onDebouncedClick(View v) {
				onBackPressed();
			}
		});
		// The picked photo comes back to onActivityResult under request 1, which crops it.
		findViewById(R.id.pickPhoto).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
			}
		});
	}

	public final void startShowActivity() {
		// The theme file is read from storage: the storage permissions are asked first where the
		// system has them (before API 33), and onRequestPermissionsResult (2296) goes on.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2296);
			return;
		}
		// isfirst is written to whatever file prefs points at before ShowActivity opens behind the
		// interstitial.
		editor.putBoolean("isfirst", true);
		editor.apply();
		Intent i = new Intent(VideoActivity.this, ShowActivity.class);
		i.putExtra("data", selectedPath);
		showInterstitial(i);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

			// Any RESULT_OK result, but from the autostart screens (11114, 12), returns inside this
			// try. Only a thrown exception, such as null data, falls through to the request code
			// checks below.
			if (resultCode == RESULT_OK && requestCode != 11114 && requestCode != 12) {
				try {
					if (data.getData() != null) {
						// Request 1 hands the picked image to UCropActivity, whose result comes
						// back as UCrop.REQUEST_CROP.
						if (requestCode == 1) {
							File dir = new File(photoDirectory);
							if (!dir.exists()) {
								dir.mkdirs();
							}
							try {
								File appPhotoDir = new File(photoDirectory + "/" + getString(R.string.app_name) + "/");
								if (!appPhotoDir.exists()) {
									appPhotoDir.mkdirs();
								}
								Uri sourceUri = data.getData();
								// The crop writes to a cache-dir file named by the current time in
								// ms, with output capped at 1500 by 1500 pixels.
								Uri destinationUri = Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".jpg"));
								Intent intent1 = new Intent();
								Bundle bundle = new Bundle();
								bundle.putParcelable(UCrop.EXTRA_INPUT_URI, sourceUri);
								bundle.putParcelable(UCrop.EXTRA_OUTPUT_URI, destinationUri);
								bundle.putInt(UCrop.EXTRA_MAX_SIZE_X, 1500);
								bundle.putInt(UCrop.EXTRA_MAX_SIZE_Y, 1500);
								intent1.setClass(VideoActivity.this,
										UCropActivity.class);
								intent1.putExtras(bundle);
								startActivityForResult(intent1, UCrop.REQUEST_CROP);
							} catch (Exception e) {
								Toast.makeText(VideoActivity.this, "Error: Can not open image", Toast.LENGTH_SHORT).show();
							}
						} else {
							// Any other request code with a data Uri stores that Uri's resolved
							// file path directly, without cropping.
							PhotoPrefs.savePhotoPath(VideoActivity.this, UriPathHelper.getPath(VideoActivity.this, data.getData()));
						}
						// Shown for every result with a data Uri, including request 1, where the
						// crop has only just been started.
						Toast.makeText(VideoActivity.this, "Done", Toast.LENGTH_SHORT).show();
					} else if (requestCode == UCrop.REQUEST_CROP) {
						// The stream is closed whether or not the image decodes and saves.
						try (InputStream stream = getContentResolver().openInputStream(UCrop.getOutput(data))) {
							// Runs only for a result without a data Uri; the crop's output Uri
							// comes from UCrop.getOutput, and a null Bitmap means it did not
							// decode.
							Bitmap bitmap = BitmapFactory.decodeStream(stream, null, null);
							if (bitmap != null) {
								// The decoded crop is saved again under photoDirectory with a new
								// time-based name, and PhotoPrefs keeps that path rather than the
								// cache file.
								String imageName = System.currentTimeMillis() + ".jpg";
								BlurHelper.saveBitmap(photoDirectory + imageName, bitmap);
								PhotoPrefs.savePhotoPath(VideoActivity.this,photoDirectory + imageName);
								Toast.makeText(VideoActivity.this, "Done", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(VideoActivity.this, "Error: Can not open image", Toast.LENGTH_SHORT).show();
							}
						}catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(VideoActivity.this, "Error: Can not open image", Toast.LENGTH_SHORT).show();
						}
					}
					// a handled successful result skips the request code checks below
					return;
				} catch (Exception e) {
					Toast.makeText(VideoActivity.this, "Error: Can not open image", Toast.LENGTH_SHORT).show();
					Toast.makeText(VideoActivity.this, "Error: Can not open image", Toast.LENGTH_SHORT).show();
				}
			}

		// After the autostart screen (11114), "autostart" is recorded and the launch goes on at
		// once, unless the device is one of the two brands checked and "mipermission" is not yet
		// "done". For those devices a guide dialog appears whose OK button calls
		// openPermissionSettings. Any other manufacturer goes straight to startShowActivity.
		if (requestCode == 11114){
			editor.putString("autostart","done");
			editor.apply();
			if (!(manufacturer.equalsIgnoreCase("xiaomi") || manufacturer.equalsIgnoreCase("mi"))
					|| prefs.getString("mipermission","").equalsIgnoreCase("done")) {
				startShowActivity();
			} else {
				LayoutInflater inflater = LayoutInflater.from(VideoActivity.this);
				View v = inflater.inflate(R.layout.mipermission_dialog, null);
				AlertDialog.Builder builder = new AlertDialog.Builder(VideoActivity.this);
				builder.setView(v); AlertDialog dialog = builder.create();
				okButton = (TextView) v.findViewById(R.id.na_guide_ok);
				notOkButton = (TextView) v.findViewById(R.id.na_guide_not_ok);
				// The transparent window background lets the dialog layout's own shape show in
				// place of the default frame.
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.show();
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						openPermissionSettings();
						dialog.dismiss();
					}
				});

				notOkButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
			}
		}

		// Request 225 comes from openPermissionSettings. Returning with RESULT_CANCELED, as the
		// back key gives, marks "mipermission" done so the guide is skipped next time, then the
		// launch goes on.
		if (resultCode == RESULT_CANCELED){
			if (requestCode == 225) {
				editor.putString("mipermission","done");
				editor.apply();
				startShowActivity();
			}
		}

		// Request 12 goes on to ShowActivity whatever its result code.
		if (requestCode == 12){
			startShowActivity();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 2296) {
			// Every permission asked for must be granted, and an empty (cancelled) result grants none.
			granted = grantResults.length > 0;
			// Example: results [GRANTED, DENIED] leave granted false, and the denied permission
			// shows the confirm dialog only if the system says a rationale should be shown; two
			// denied permissions can show two dialogs.
			for (int i = 0; i < grantResults.length; i++) {
				String permission = permissions[i];
				granted &= grantResults[i] == PackageManager.PERMISSION_GRANTED;
				if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
					//denied
					if (shouldShowRequestPermissionRationale(permission)) showDenyConfirmDialog(permission);
				}
			}

			// Repeats the launch steps of startShowActivity, without its permission check.
			if (granted) {
				editor.putBoolean("isfirst", true);
				editor.apply();
				Intent i = new Intent(VideoActivity.this, ShowActivity.class);
				i.putExtra("data", selectedPath);
				showInterstitial(i);
			}
		}
	}

	/**
	 * Only the two brands checked get a settings screen; on any other device nothing opens and no
	 * 225 result follows. At SDK level P both the ">= P" and "<= P" tests hold, and the first
	 * branch, the permission-editor action, wins. Each launch asks for result 225, and a failed
	 * launch is only printed, after the toast.
	 */
	public void openPermissionSettings() {
		String manufacturer = Build.MANUFACTURER;
		if (manufacturer.equalsIgnoreCase("xiaomi") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			try {
				Intent ins = new Intent();
				Toast.makeText(VideoActivity.this, "Enable this permission to work application functionality completely",
						Toast.LENGTH_SHORT).show();
				ins.setAction("miui.intent.action.APP_PERM_EDITOR");
				ins.setClassName("com.miui.securitycenter",
						"com.miui.permcenter.permissions.PermissionsEditorActivity");
				ins.putExtra("extra_pkgname", getPackageName());
				startActivityForResult(ins, 225);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (manufacturer.equalsIgnoreCase("xiaomi") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
			try {
				Intent ins = new Intent();
				Toast.makeText(VideoActivity.this, "Enable this permission to work application functionality completely",
						Toast.LENGTH_SHORT).show();
				ins.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				ins.setClassName("com.miui.securitycenter",
						"com.miui.permcenter.permissions.AppPermissionsEditorActivity");
				ins.putExtra("extra_pkgname", getPackageName());
				startActivityForResult(ins, 225);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (manufacturer.equalsIgnoreCase("mi") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			try {
				Intent ins = new Intent();
				Toast.makeText(VideoActivity.this, "Enable this permission to work application functionality completely",
						Toast.LENGTH_SHORT).show();
				ins.setAction("miui.intent.action.APP_PERM_EDITOR");
				ins.setClassName("com.miui.securitycenter",
						"com.miui.permcenter.permissions.PermissionsEditorActivity");
				ins.putExtra("extra_pkgname", getPackageName());
				startActivityForResult(ins, 225);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (manufacturer.equalsIgnoreCase("mi") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
			try {
				Intent ins = new Intent();
				Toast.makeText(VideoActivity.this, "Enable this permission to work application functionality completely",
						Toast.LENGTH_SHORT).show();
				ins.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				ins.setClassName("com.miui.securitycenter",
						"com.miui.permcenter.permissions.AppPermissionsEditorActivity");
				ins.putExtra("extra_pkgname", getPackageName());
				startActivityForResult(ins, 225);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The negative button is handled by VideoFinishClickListener and the positive one by
	 * VideoRetryClickListener, each given this activity.
	 */
	private void showDenyConfirmDialog(String permission) {
		AlertDialog.Builder bldr = new AlertDialog.Builder(this);
		bldr.setTitle("Permission Denied");
		bldr.setMessage("Without those permission the app is unable to work. Are you sure you want to deny this permission?");
		bldr.setNegativeButton("I'M SURE", new VideoFinishClickListener(this));
		bldr.setPositiveButton("RE-TRY", new VideoRetryClickListener(this));
		bldr.create().show();
	}

	@Override
	public void onResume() {
		super.onResume();
        // Each resume rebuilds the list and adapter, points prefs back at ProtectedApps and starts
        // a new theme load with the loading dialog.
        init();
        loadThemes();
	}

	
	/**
	 * The literals are on the left, so a null manufacturer gives false instead of throwing;
	 * matching ignores case.
	 */
	public final boolean isAutostartBrand(){
		return ("xiaomi".equalsIgnoreCase(manufacturer)
				|| "oppo".equalsIgnoreCase(manufacturer)
				|| "Letv".equalsIgnoreCase(manufacturer)
				|| "Honor".equalsIgnoreCase(manufacturer));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back goes through showInterstitial with BackPressCallback instead of the default back
		// handling.
		showInterstitial(new BackPressCallback(this));
	}
	public void loadThemes() {
		// Clearing first keeps repeated calls from stacking entries. Only files whose full name is
		// flagged true in ProtectedApps are listed, each named by the text before its first dot,
		// so "sunset.mp4" becomes "sunset", with the file path and an empty third value.
		themeList.clear();
		File dir = new File(themeDirectory);
		if (!dir.exists()) {
			dir.mkdirs();

		}
		// listFiles gives null if the folder can't be read, and then nothing is listed.
		File[] files = dir.listFiles();
		if (files != null && files.length > 0) {
			for (File file : files) {
				if (getSharedPreferences("ProtectedApps", MODE_PRIVATE).getBoolean(file.getName(), false)) {
					themeList.add(new ItemTheme(file.getName().substring(0, file.getName().indexOf(".")), file.getPath(), ""));
				}
			}
		}
		// The loading dialog is shown before ThemeLoadTask starts, and the listener gives the task
		// this activity.
		progressDialog.show();
		new ThemeLoadTask(this, new ThemeLoadListener(this)).execute();
	}

	/**
	 * Hands this activity to ThemeLoadTask, which merges the loaded themes into its list.
	 */
	public static class ThemeLoadListener implements ThemeLoadTask.ThemeListener {
		public final VideoActivity videoActivity;

		public ThemeLoadListener(VideoActivity videoActivity) {
			this.videoActivity = videoActivity;
		}
	}
}
