/*
 * Time interpolator that flips another interpolator vertically by returning one minus the
 * delegate's output; conditionalInvert wraps the delegate only when skipInvert is false.
 */
package unnamed;

import android.animation.TimeInterpolator;

public class InvertingInterpolator implements TimeInterpolator {
    public final TimeInterpolator delegate;

    public InvertingInterpolator(TimeInterpolator delegate) {
        this.delegate = delegate;
    }

    public static TimeInterpolator conditionalInvert(boolean skipInvert, TimeInterpolator delegate) {
        return skipInvert ? delegate : new InvertingInterpolator(delegate);
    }

    @Override
    public float getInterpolation(float input) {
        // Example: if the delegate gives 0.25 for some input, this returns 0.75.
        return 1.0F - this.delegate.getInterpolation(input);
    }
}
