/*
 * Concrete int range from start to endInclusive, adding BoundedRange to IntRangeBase.
 */
package unnamed;

public final class IntRangeImpl extends IntRangeBase implements BoundedRange {
    public IntRangeImpl(int start, int endInclusive) {
        super(start, endInclusive);
    }
}
