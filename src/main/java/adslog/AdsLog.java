/*
 * Writes debug messages to the Android log under the tag Ads.
 */
package adslog;

import android.util.Log;

public final class AdsLog {
    public static final String TAG = "Ads";

    private AdsLog() {
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
