/*
 * Handles the end of a file download. On success it passes the downloaded file's path to the
 * callback. On failure it shows a toast, deletes the target file if it exists and passes an empty
 * path.
 */
package app.theme;

import android.app.Activity;
import android.widget.Toast;

import java.io.File;

import app.ui.listener.VideoPathCallback;

import com.koushikdutta.async.future.FutureCallback;

public class FileDownloadCallback implements FutureCallback<File> {

    public final Activity activity;
    public final File file;
    public final CallbackHolder.DownloadTarget callback;


    public FileDownloadCallback(
            CallbackHolder holder,
            Activity activity, File file, CallbackHolder.DownloadTarget callback) {
        this.activity = activity;
        this.file = file;
        this.callback = callback;
    }


    @Override
    public void onCompleted(Exception e, File downloadedFile) {
        // A non-null exception means failure, and downloadedFile is then not used.
        if (e != null) {
            Toast.makeText(activity, "Error downloading files, please check the path or network connection", Toast.LENGTH_SHORT).show();
            if (file.exists()) {
                file.delete();
            }

            ((VideoPathCallback) callback).onPathReady("");
            return;
        }
        ((VideoPathCallback) callback).onPathReady(downloadedFile.toString());
    }

}
