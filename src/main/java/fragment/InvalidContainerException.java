/*
 * Violation raised when a fragment is added to a container that is not a FragmentContainerView. It
 * records that container and names both objects in the message.
 */
package fragment;

import android.view.ViewGroup;

import fragmenthost.HostedFragment;

public final class InvalidContainerException extends FragmentException {
    public final ViewGroup container;

    public InvalidContainerException(HostedFragment fragment,
                                     ViewGroup container) {
        super(fragment, "Attempting to add fragment "
                + fragment + " to container " + container
                + " which is not a FragmentContainerView");
        this.container = container;
    }
}
