package app.result;

import android.content.Intent;

/**
 * An activity's result: its code and the intent it returned, if any.
 */
public final class ActivityOutcome {
    public final int resultCode;
    public final Intent data;

    public ActivityOutcome(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
