/*
 * Holds a single shared FlagSet instance that serves as the defaults.
 */
package flags;

public final class FlagSets {
    public static final FlagSet defaults = new FlagSet();

    private FlagSets() {
    }
}
