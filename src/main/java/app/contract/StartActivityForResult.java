/*
 * Launches whatever Intent the caller supplies, unchanged, and wraps the returned result code and
 * Intent in an ActivityOutcome.
 */
package app.contract;

import android.content.Context;
import android.content.Intent;

import app.result.ActivityOutcome;
import app.util.NullChecks;

public final class StartActivityForResult extends ActivityResultContract<Intent, ActivityOutcome> {

    @Override
    public Intent createIntent(Context context, Intent input) {
        NullChecks.checkNotNullParameter(context, "context");
        NullChecks.checkNotNullParameter(input, "input");
        return input;
    }

    @Override
    public ActivityOutcome parseResult(int resultCode, Intent intent) {
        // resultCode is not checked, so cancelled results are wrapped too.
        return new ActivityOutcome(resultCode, intent);
    }
}
