package fragmenthost;

import android.app.Activity;

/**
 * An activity that hosts HostedFragments and tells them when it stops.
 */
public class HostActivity extends Activity {
    public final FragmentRegistry fragments = new FragmentRegistry();

    public FragmentRegistry getSupportFragmentManager() {
        return fragments;
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragments.dispatchStop();
    }
}
