/*
 * Sorts launchable activities alphabetically by their shown label, ignoring case.
 */
package applist;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Comparator;

/**
 * Orders launchable activities by their label.
 */
public class AppSortComparator implements Comparator<ResolveInfo> {

    public PackageManager packageManager;

    public AppSortComparator(Context context, PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    @Override
    public int compare(ResolveInfo a, ResolveInfo b) {
        // Each comparison loads both labels anew, so sorting a long list loads each label many
        // times.
        return a.loadLabel(packageManager).toString().compareToIgnoreCase(b.loadLabel(packageManager).toString());
    }
}
