package lifecyclescope;

import fragmenthost.HostedFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks bound to an activity's stop, held by a headless fragment the activity hosts.
 */
public final class ActivityStopScope {

    public static final class RunnableList {
        public final List<Runnable> runnables = new ArrayList<>();

        void run() {
            for (Runnable runnable : runnables) {
                runnable.run();
            }
        }
    }

    /** Runs the callbacks added so far when its host stops, each once. */
    public static final class StopObserverFragment extends HostedFragment {
        public RunnableList callbacks = new RunnableList();

        @Override
        public void onStop() {
            super.onStop();
            RunnableList stopped;
            synchronized (callbacks) {
                stopped = callbacks;
                callbacks = new RunnableList();
            }
            stopped.run();
        }
    }

    /** The fragment as the given class, or null; a fragment of another class under the tag fails. */
    public static <T> T castFragment(Class<T> fragmentClass, Object fragment, String tag) {
        try {
            return fragmentClass.cast(fragment);
        } catch (ClassCastException e) {
            throw new IllegalStateException("Fragment with tag '" + tag + "' is a "
                    + fragment.getClass().getName() + " but should be a " + fragmentClass.getName());
        }
    }
}
