package flags;

/** A set of flag values. */
public final class FlagSet {
}
