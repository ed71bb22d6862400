/*
 * An inclusive int range with a membership test and a first..last text form.
 */
package ranges;

/** The ints from first to last, both included. */
public final class IntInterval {
    public final int first;
    public final int last;

    public IntInterval(int first, int last) {
        this.first = first;
        this.last = last;
    }

    public boolean contains(int value) {
        // When first exceeds last, no value passes, so 5..3 holds nothing.
        return first <= value && value <= last;
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }
}
