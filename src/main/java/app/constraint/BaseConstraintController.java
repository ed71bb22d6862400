package app.constraint;

import app.model.WorkSpec;
import app.tracker.ValueTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to one tracker while some work spec needs its constraint, and tells its callback
 * whether the specs it matches are blocked each time the specs or the tracked value change.
 */
public abstract class BaseConstraintController<T> implements ValueTracker.Listener<T> {

    public interface Callback {
        void onConstraintMet(List<String> workSpecIds);

        void onConstraintNotMet(List<String> workSpecIds);
    }

    public final List<String> matchingIds = new ArrayList<>();
    public final ValueTracker<T> valueTracker;
    public T currentValue;
    public Callback callback;

    public BaseConstraintController(ValueTracker<T> valueTracker) {
        this.valueTracker = valueTracker;
    }

    public abstract boolean matchesWorkSpec(WorkSpec workSpec);

    /** True when the value does not meet this controller's constraint. */
    public abstract boolean isConstrained(T value);

    public void replace(Iterable<WorkSpec> workSpecs) {
        matchingIds.clear();
        for (WorkSpec workSpec : workSpecs) {
            if (matchesWorkSpec(workSpec)) {
                matchingIds.add(workSpec.id);
            }
        }
        if (matchingIds.isEmpty()) {
            valueTracker.removeListener(this);
        } else {
            valueTracker.addListener(this);
        }
        updateCallback(callback, currentValue);
    }

    @Override
    public void onValueChanged(T value) {
        currentValue = value;
        updateCallback(callback, currentValue);
    }

    /** A value not read yet counts as not met here, though it blocks nothing in the tracker. */
    public void updateCallback(Callback callback, T value) {
        if (matchingIds.isEmpty() || callback == null) {
            return;
        }
        if (value == null || isConstrained(value)) {
            callback.onConstraintNotMet(matchingIds);
        } else {
            callback.onConstraintMet(matchingIds);
        }
    }
}
