/*
 * Shows download progress as a whole percentage in the video activity's progress dialog, posting
 * each update to the activity's UI thread before the view is touched.
 */
package app.theme;

import android.app.Activity;
import android.widget.TextView;

import app.ui.listener.VideoPathCallback;

import com.koushikdutta.ion.ProgressCallback;

public class DownloadProgressListener implements ProgressCallback {
    public final Activity activity;
    public final CallbackHolder.DownloadTarget callback;

    public DownloadProgressListener(
            CallbackHolder holder,
            Activity activity, CallbackHolder.DownloadTarget callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onProgress(final long totalDownloadedBytes, final long totalSize) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Integer division truncates: 512 of 2048 bytes gives 25%.
                String text = (totalDownloadedBytes * 100 / totalSize) + "%";
                // callback must be a VideoPathCallback, or this cast throws.
                TextView progressText = ((VideoPathCallback) callback).videoActivity.progressDialog.progressText;
                if (progressText != null) {
                    progressText.setText(text);
                }
            }
        });
    }

}
