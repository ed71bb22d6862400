package measurement;

/** A long flag with its default value. */
public final class FlagHolder {
    /** The frame rate flag: 60 frames a second. */
    public static final FlagHolder instance = new FlagHolder(60L);

    private final long value;

    public FlagHolder(long value) {
        this.value = value;
    }

    public Long get() {
        return value;
    }
}
