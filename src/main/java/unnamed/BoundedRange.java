package unnamed;

import kotlin.ranges.ClosedRange;

/** A range of integers with both ends in it. */
public interface BoundedRange extends ClosedRange<Integer> {
}
