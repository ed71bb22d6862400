package app.theme;

public class CallbackHolder {

    /**
     * Marker type. The download listeners cast instances of it to VideoPathCallback.
     */
    public interface DownloadTarget {
    }
}
