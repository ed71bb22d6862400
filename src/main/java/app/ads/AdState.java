package app.ads;

/**
 * A map-size helper (not the ad state of ads.AdState).
 */
public final class AdState {

    /** The capacity at which a hash map holds expectedSize entries without growing. */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) (expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }
}
