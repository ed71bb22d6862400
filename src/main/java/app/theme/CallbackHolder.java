package app.theme;

public class CallbackHolder {

    /**
     * Gets the downloaded file's path. The download listeners cast instances of it to VideoPathCallback.
     */
    public interface DownloadTarget {
        void onPathReady(String path);
    }
}
