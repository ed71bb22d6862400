package app.core;

public class MathUtils {

    /**
     * Steps from base by fraction of the way from start to end: base + fraction * (end - start).
     * With base equal to start this is the point that fraction of the way between start and end.
     */
    public static float interpolate(float end, float start, float fraction, float base) {
        return base + fraction * (end - start);
    }
}
