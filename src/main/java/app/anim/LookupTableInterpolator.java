/*
 * Maps an input between 0 and 1 onto an evenly spaced table of output samples. Inputs outside that
 * range are clamped, and inputs inside it blend the two table entries on either side.
 */
package app.anim;

import android.view.animation.Interpolator;

import app.core.MathUtils;

public abstract class LookupTableInterpolator implements Interpolator{

    public final float[] values;
    public final float stepSize;

    public LookupTableInterpolator(float[] values){
        this.values = values;
        this.stepSize = 1f / (values.length - 1);
    }

    /** {@inheritDoc} */
    @Override
    public float getInterpolation(float x) {
        if (x >= 1.0f) {
            return 1.0f;
        }
        if (x <= 0f) {
            return 0f;
        }

        // The cap keeps position + 1 a valid index. With 5 values, stepSize is 0.25; x = 0.6 gives
        // position 2, quantized 0.5 and weight 0.4.
        int position = Math.min((int) (x * (values.length - 1)),
                values.length - 2);
        float quantized = position * stepSize;
        float difference = x - quantized;
        float weight = difference / stepSize;

        return MathUtils.interpolate(
                values[position + 1], values[position], weight,
                values[position]);
    }
}
