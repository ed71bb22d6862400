package debounce;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a click coming within interval milliseconds of the last one it
 * passed on to onDebouncedClick.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    public final long interval;
    public long lastClickTime;

    public DebouncedClickListener(long interval) {
        this.interval = interval;
    }

    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return;
        }
        lastClickTime = now;
        onDebouncedClick(v);
    }
}
