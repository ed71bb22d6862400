/*
 * Shows themes as a RecyclerView grid with native ads mixed in, and reacts to taps on a theme.
 * Each cell loads either the theme's thumbnail or its link into an image view with Glide. A tap on
 * a theme with a thumbnail downloads its video with Ion into the activity's theme directory,
 * reporting progress and completion through callbacks that share one CallbackHolder. A tap on a
 * theme without a thumbnail records its link on the activity, then shows an autostart or Mi
 * permission dialog, or starts the show activity directly.
 */
package app.theme.adapter;

import util.PathUtils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.CallbackHolder;
import app.theme.DownloadProgressListener;
import app.theme.FileDownloadCallback;
import app.ui.listener.AutoStartClickListener;
import app.ui.listener.DialogCancelListener;
import app.ui.listener.DialogDismissListener;
import app.ui.listener.MiPermissionClickListener;
import app.ui.listener.VideoPathCallback;

import cap.call.theme.R;
import cap.call.theme.adservice.service.BaseActivity;
import cap.call.theme.adservice.service.NativeAdsAdapter;
import cap.call.theme.appContent.Activity.VideoActivity;
import cap.call.theme.appContent.item.ItemTheme;

import com.koushikdutta.ion.future.ResponseFuture;

import java.io.File;
import java.util.ArrayList;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.RequestBuilder;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

/**
 * Row data comes from themes, but the click handler reads activity.themeList and casts host to
 * VideoActivity, so host must be a VideoActivity whose list matches the adapter's.
 */
public class ThemeAdapter extends NativeAdsAdapter<ItemTheme> {

    /**
     * One timestamp shared by every row, so a tap on any item blocks taps on all items for the
     * next two seconds; starting at 0 lets the first tap through.
     */
    public long lastClickTime = 0;
    public ArrayList<ItemTheme> themes;
    public final ThemeHost host;

    @Override
    public RecyclerView.ViewHolder createView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gv, parent, false);
        return new ThemeViewHolder(view);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder viewHolder, final int position) {
        // Each image is resized to 330x587 and then center-cropped, so every cell gets the same
        // shape whatever the source size.
        RequestOptions options = new RequestOptions().override(330, 587);
        options = options.transform(new CenterCrop());
        ThemeViewHolder holder=(ThemeViewHolder)viewHolder;
        ItemTheme theme = themes.get(position);
        RequestBuilder<?> requestBuilder;
        // An empty thumb shows the apply icon and loads the link itself as the preview; a
        // non-empty thumb shows the download icon and loads the thumb.
        if (theme.getThumb().isEmpty()) {
            holder.applyView.setVisibility(View.VISIBLE);
            holder.downloadView.setVisibility(View.GONE);
            requestBuilder = Glide.with(holder.gifView.getContext()).load(theme.getLink()).apply(options);
        } else {
            holder.downloadView.setVisibility(View.VISIBLE);
            holder.applyView.setVisibility(View.GONE);
            requestBuilder = Glide.with(holder.gifView.getContext()).load(theme.getThumb()).apply(options);
        }
        int placeholder = R.drawable.ic_load_theme;
        requestBuilder.placeholder(placeholder).into(holder.gifView);
        // The listener captures the bound position, so a click acts on the item at the position it
        // was last bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                long currentClickTime = System.currentTimeMillis();
                long elapsedTime = currentClickTime - lastClickTime;
                // ignore repeated taps within two seconds
                if (elapsedTime <= 2000) {
                    return;
                }
                // Updated only on accepted taps, so the two-second window is measured from the
                // last tap that did something.
                lastClickTime = currentClickTime;
                VideoActivity activity = (VideoActivity) host;
                ItemTheme clickedTheme = activity.themeList.get(position);
                if (!clickedTheme.getThumb().isEmpty()) {
                    // themes with a thumbnail still need their video downloaded
                    activity.progressDialog.show();
                    // The same holder goes to both the progress listener and the completion
                    // callback, giving them shared state for one download.
                    CallbackHolder callbackHolder = new CallbackHolder();
                    String videoUrl = clickedTheme.getLink();
                    String videoDir = activity.themeDirectory;
                    String themeName = clickedTheme.getName();
                    VideoPathCallback pathCallback = new VideoPathCallback(activity, clickedTheme);
                    // The target file is built from the theme directory, a slash, the theme name
                    // and ".mp4", so two themes with the same name write to the same file.
                    String videoPath = PathUtils.join(videoDir, "/", themeName, ".mp4");
                    File videoFile = new File(videoPath);
                    // reuse the shared client instance, created once and registered under "ion"
                    Ion client = Ion.getDefault(activity);
                    // A link starting with "/" is treated as a local path and turned into a file:
                    // URI; any other link, including an empty one, is passed as-is.
                    Builders.Any.B request = client.build(activity).load("GET", !TextUtils.isEmpty(videoUrl) && videoUrl.startsWith("/")
                            ? new File(videoUrl).toURI().toString()
                            : videoUrl);
                    request.progress(new DownloadProgressListener(callbackHolder, activity, pathCallback));
                    // write() starts the transfer into videoFile; completion is handled by the
                    // callback attached on the next lines.
                    ResponseFuture<File> future = request.write(videoFile);
                    FileDownloadCallback downloadCallback = new FileDownloadCallback(callbackHolder, activity, videoFile, pathCallback);
                    future.setCallback(downloadCallback);
                } else {
                    // Stored before any dialog opens, so startShowActivity() and the dialog listeners see
                    // the chosen link.
                    activity.selectedPath = clickedTheme.getLink();
                    // Closes a progress dialog that may still be open from an earlier download
                    // before any permission dialog appears.
                    if (activity.progressDialog.isShowing()) {
                        activity.progressDialog.cancel();
                    }
                    TextView targetView;
                    View.OnClickListener targetListener;
                    // The autostart dialog appears only on brands the activity flags, and only
                    // until the "autostart" preference reads "done", compared ignoring case.
                    if (activity.isAutostartBrand()
                            && !activity.prefs.getString("autostart", "").equalsIgnoreCase("done")) {
                        View dialogView = LayoutInflater.from(activity).inflate(R.layout.autostart_dialog, null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setView(dialogView);
                        activity.notOkButton = (TextView) dialogView.findViewById(R.id.na_guide_not_ok);
                        activity.okButton = (TextView) dialogView.findViewById(R.id.na_guide_ok);
                        AlertDialog dialog = builder.create();
                        // A transparent window background lets the inflated layout's own shape and
                        // background show instead of the default dialog frame.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                        activity.okButton.setOnClickListener(new AutoStartClickListener(activity, dialog));
                        targetView = activity.notOkButton;
                        targetListener = new DialogDismissListener(activity, dialog);
                    } else {
                        // This reads as (not xiaomi and not mi) or mipermission done: a "Samsung"
                        // phone skips straight to the show activity, while "Xiaomi" with an empty
                        // preference gets the dialog.
                        if (!activity.manufacturer.equalsIgnoreCase("xiaomi") && !activity.manufacturer.equalsIgnoreCase("mi")
                                || activity.prefs.getString("mipermission", "").equalsIgnoreCase("done")) {
                            activity.startShowActivity();
                            return;
                        }
                        View dialogView = LayoutInflater.from(activity).inflate(R.layout.mipermission_dialog, null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setView(dialogView);
                        activity.okButton = (TextView) dialogView.findViewById(R.id.na_guide_ok);
                        activity.notOkButton = (TextView) dialogView.findViewById(R.id.na_guide_not_ok);
                        AlertDialog dialog = builder.create();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                        activity.okButton.setOnClickListener(new MiPermissionClickListener(activity, dialog));
                        targetView = activity.notOkButton;
                        targetListener = new DialogCancelListener(activity, dialog);
                    }
                    // Both dialog branches end here, so the not-ok button always gets a listener
                    // tied to the dialog that was just shown.
                    targetView.setOnClickListener(targetListener);
                }
            }
        });
    }

    @Override
    public int itemCount() {
        // Counts only the themes; the ad slots are left to the base adapter.
        return themes.size();
    }


    /**
     * Has no methods; the click handler relies on the implementation being a VideoActivity.
     */
    public interface ThemeHost {
    }

    /**
     * Holds the preview image and the download and apply icons, which bindView toggles so that
     * only one of the two icons is visible.
     */
    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView gifView;
        public ImageView downloadView;
        public ImageView applyView;

        public ThemeViewHolder(View view) {
            super(view);
            this.gifView = view.findViewById(R.id.gif_view);
            downloadView = (ImageView) view.findViewById(R.id.themeDownload);
            applyView = (ImageView) view.findViewById(R.id.tv_apply);

        }
    }

    public ThemeAdapter(BaseActivity activity, ArrayList<ItemTheme> arrayList, ThemeHost themeHost) {
        // Passes the activity and the value 4 to the ads base adapter.
        super(activity, 4);
        themes = arrayList;
        host = themeHost;
    }
}
