package fragment;

import fragmenthost.HostedFragment;

/**
 * Thrown when a fragment is reused while it still carries a previous ID.
 */
public final class ReusedFragmentException extends FragmentException {

    /**
     * previousWho is the ID the fragment still carries; it is only quoted in the message.
     */
    public ReusedFragmentException(HostedFragment fragment, String previousWho) {
        super(fragment, "Attempting to reuse fragment " + fragment
                + " with previous ID " + previousWho);
    }
}
