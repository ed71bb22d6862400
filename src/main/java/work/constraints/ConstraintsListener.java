package work.constraints;

import java.util.List;

/**
 * Told which work specs have all their constraints met, and which are blocked.
 */
public interface ConstraintsListener {
    void onAllConstraintsMet(List<String> workSpecIds);

    void onAllConstraintsNotMet(List<String> workSpecIds);
}
