package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Permission checks for the splash screen and the permission contract.
 */
public final class ResourceHelper {

    /** PackageManager.PERMISSION_GRANTED (0) when this process holds the permission. */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
