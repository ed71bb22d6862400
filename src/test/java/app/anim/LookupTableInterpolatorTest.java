/*
 * Checks that a table of five values, spread evenly over 0 to 1, passes through its knots, is
 * linear between them and clamps outside the range.
 */
package app.anim;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LookupTableInterpolatorTest {

    private final LookupTableInterpolator interpolator =
            new LookupTableInterpolator(new float[]{0f, 0.1f, 0.4f, 0.8f, 1f}) { };

    @Test
    public void knotsGiveTheirValuesAndBetweenKnotsIsLinear() {
        assertEquals(0.4f, interpolator.getInterpolation(0.5f), 1e-5f);
        // 0.6 is 0.4 of the way from knot 2 (0.4) to knot 3 (0.8)
        assertEquals(0.56f, interpolator.getInterpolation(0.6f), 1e-5f);
        // 0.875 lies half way from knot 3 (0.8 at 0.75) to knot 4 (1 at 1), which gives 0.9.
        assertEquals(0.9f, interpolator.getInterpolation(0.875f), 1e-5f);
        // Inputs below 0 and above 1 give the end values exactly, hence the zero tolerance.
        assertEquals(0f, interpolator.getInterpolation(-1f), 0f);
        assertEquals(1f, interpolator.getInterpolation(1.5f), 0f);
    }
}
