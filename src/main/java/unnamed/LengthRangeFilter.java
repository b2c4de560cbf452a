/*
 * Checks that a character span's length fits optional bounds, parses the span as an integer and
 * hands the value, negated if asked, to the setter through MatchUtils. When both bounds are equal,
 * that length goes to the superclass as its code and must lie in 1 to 9.
 */
package unnamed;

import kotlin.ranges.IntRange;

/**
 * Parses a run of characters whose length lies within the given bounds as an integer, optionally
 * negated, and passes it to the setter.
 */
public final class LengthRangeFilter extends TextMatcher {
  public final Integer minLength;
  public final Integer maxLength;
  public final boolean negate;
  public final Setter setter;

  public LengthRangeFilter(
          Integer minLength, Integer maxLength, Setter setter, String label, boolean negate) {

    // Example: bounds 2 and 2 give code 2; bounds 1 and 3 give null; both null are equal under
    // areEqual and also give null.
    super(Intrinsics.areEqual(minLength, maxLength) ? minLength : null, label);
    this.minLength = minLength;
    this.maxLength = maxLength;
    this.setter = setter;
    this.negate = negate;

    // A null code skips the range check; a code of 0 or 10 throws here.
    if (getCode() != null && !new IntRange(1, 9).contains(getCode())) {
      String message = "Invalid length for field " + getLabel() + ": " + getCode();
      throw new IllegalArgumentException(message);
    }
  }

  @Override
  public MatchResult match(Object builder, CharSequence value, int start, int end) {

    // The length is end minus start; for start 3 and end 7 it is 4, so a maximum of 3 gives
    // TooLong(3). Too long is tested before too short.
    if (maxLength != null && end - start > maxLength) {
      return new MatchResult.TooLong(maxLength);
    }
    if (minLength != null && end - start < minLength) {
      return new MatchResult.TooShort(minLength);
    }

    // A null result means the span did not parse and yields NO_MATCH.
    Integer intValue = MatchUtils.parseInt(value, start, end);
    if (intValue == null) {
      return MatchResult.Failure.NO_MATCH;
    }
    return MatchUtils.matchResult(setter, builder, negate ? -intValue : intValue);
  }
}
