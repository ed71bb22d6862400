/*
 * Unchecked base exception for fragment violations that keeps the offending fragment next to the
 * message.
 */
package fragment;

import fragmenthost.HostedFragment;

public abstract class FragmentException extends RuntimeException {
    public final HostedFragment fragment;

    public FragmentException(HostedFragment fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}
