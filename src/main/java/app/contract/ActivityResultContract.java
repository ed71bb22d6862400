/*
 * Describes one kind of activity request: how to build the launch Intent from an input I, and how
 * to turn the returned result code and Intent into an output O.
 */
package app.contract;

import android.content.Context;
import android.content.Intent;

import app.util.NullChecks;

public abstract class ActivityResultContract<I, O> {

    public abstract Intent createIntent(Context context, I input);

    public abstract O parseResult(int resultCode, Intent intent);

    public static final class SynchronousResult<T> {

        public final T value;

        public SynchronousResult(T value) {
            this.value = value;
        }
    }

    public SynchronousResult<O> getSynchronousResult(Context context, I input) {
        NullChecks.checkNotNullParameter(context, "context");
        // The default offers no immediate result.
        return null;
    }
}
