package fragment;

/**
 * Fragment checks: a policy names the listener that hears of each violation.
 */
public final class FragmentChecks {

    public interface OnViolationListener {
        void onViolation(FragmentException violation);
    }

    public static final class CheckPolicy {
        public final OnViolationListener listener;

        public CheckPolicy(OnViolationListener listener) {
            this.listener = listener;
        }
    }
}
