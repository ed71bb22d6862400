package applist;

import android.graphics.drawable.Drawable;

/**
 * One launchable app in the flash app list.
 */
public class AppItem {
    public String label;
    public String packageName;
    public Drawable icon;
}
