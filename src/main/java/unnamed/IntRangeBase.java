package unnamed;

import kotlin.ranges.IntProgression;

/**
 * Base of an integer range from start to endInclusive with step 1, as Kotlin's IntRange: an
 * IntProgression whose bounds are its start and end.
 */
public abstract class IntRangeBase extends IntProgression {
    protected IntRangeBase(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    public Integer getStart() {
        return getFirst();
    }

    public Integer getEndInclusive() {
        return getLast();
    }

    public boolean contains(Integer value) {
        return getFirst() <= value && value <= getLast();
    }
}
