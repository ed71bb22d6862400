package app.executor;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands the trackers' value changes to the main thread.
 */
public class TaskScheduler {
    public final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    public void executeOnMainThread(Runnable runnable) {
        mainThreadHandler.post(runnable);
    }
}
