package fragmenthost;

/**
 * A view-less fragment a HostActivity's registry holds under a tag and tells when the host stops.
 */
public class HostedFragment {
    public String tag;
    /** Set while the fragment is on its way out of the registry. */
    public boolean removing;

    public void onStop() {
    }
}
