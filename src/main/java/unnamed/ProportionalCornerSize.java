/*
 * Corner size stored as a fraction of the shorter side of the bounds, so it scales with the shape.
 * Any other corner size is converted by measuring it against given bounds and dividing by that
 * side.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

/** A {@link CornerMeasure} whose size is a fraction of the smaller side of the bounds. */
public final class ProportionalCornerSize implements CornerMeasure {

  public final float percent;

  public ProportionalCornerSize(float percent)  {
    this.percent = percent;
  }

  public static ProportionalCornerSize fromCornerSize(RectF bounds, CornerMeasure otherCornerSize) {
    // Example: a 10px corner on 100x40 bounds becomes 10 / 40 = 0.25. Zero-size bounds give an
    // infinite or NaN fraction.
    return otherCornerSize instanceof ProportionalCornerSize ? (ProportionalCornerSize) otherCornerSize
        : new ProportionalCornerSize(otherCornerSize.measure(bounds) / minDimension(bounds));
  }

  private static float minDimension(RectF bounds) {
    return Math.min(bounds.width(), bounds.height());
  }

  @Override
  public float measure(RectF bounds) {
    return percent * minDimension(bounds);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ProportionalCornerSize)) {
      return false;
    }

    ProportionalCornerSize that = (ProportionalCornerSize) o;
    return percent == that.percent;
  }

  @Override
  public int hashCode() {
    // Hashes the boxed fraction, so equal fractions give equal hashes.
    return Arrays.hashCode(new Object[] {percent});
  }
}
