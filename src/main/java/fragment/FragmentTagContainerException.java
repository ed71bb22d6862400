/*
 * Violation raised when a fragment is added through a <fragment> tag. It keeps the target
 * container and names both objects in the message.
 */
package fragment;

import android.view.ViewGroup;

import fragmenthost.HostedFragment;

public final class FragmentTagContainerException extends FragmentException {
    public final ViewGroup container;

    public FragmentTagContainerException(HostedFragment fragment, ViewGroup container) {
        super(fragment, "Attempting to use <fragment> tag to add fragment "
                + fragment + " to container " + container);
        this.container = container;
    }
}
