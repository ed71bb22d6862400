package color;

import android.graphics.Color;

public final class ColorMath {
    /**
     * The inverse of MiscUtilKt.rgbToXyzMatrix: XYZ (white Y = 100) to linear sRGB on 0..100.
     */
    public static final double[][] xyzToSrgbMatrix = {
        {3.2413775534454285d, -1.537665231357071d, -0.4988536727375434d},
        {-0.9691452733680023d, 1.8758853419984947d, 0.04156585972205201d},
        {0.05562093698472321d, -0.20395524114695238d, 1.057179888515099d}
    };

    private ColorMath() {
    }

    /** Opaque sRGB colour of an XYZ colour on the 0..100 scale of MiscUtilKt.whitePoint. */
    public static int argbFromXyz(float x, float y, float z) {
        double[][] m = xyzToSrgbMatrix;
        return Color.rgb(delinearized(m[0][0] * x + m[0][1] * y + m[0][2] * z),
                delinearized(m[1][0] * x + m[1][1] * y + m[1][2] * z),
                delinearized(m[2][0] * x + m[2][1] * y + m[2][2] * z));
    }

    /** Linear light on 0..100 to a gamma-encoded 0..255 channel, the inverse of gammaToLinearPercent. */
    static int delinearized(double linear) {
        double value = linear / 100.0d;
        double encoded = value <= 0.0031308d ? value * 12.92d : 1.055d * Math.pow(value, 1.0d / 2.4d) - 0.055d;
        return (int) Math.max(0L, Math.min(255L, Math.round(encoded * 255.0d)));
    }
}
