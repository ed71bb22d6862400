package ads;

/** Marks a class that releases resources handed back to it. */
public interface ReleaseCallback {
}
