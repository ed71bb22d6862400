package app.recording;

import android.content.Context;

/**
 * Keeps the path of the call screen's background (photo, gif or video) as "photo" in the prefs
 * "preferences", where CallPhotoLoader reads it.
 */
public class PhotoPrefs {

    public static void savePhotoPath(Context context, String path) {
        context.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putString("photo", path).apply();
    }
}
