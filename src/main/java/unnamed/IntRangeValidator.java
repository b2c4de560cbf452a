package unnamed;

/** A validator to accept int values between 0 (inclusive) and 4 (exclusive). */
public final class IntRangeValidator implements IntChecker {

  public static final IntChecker INSTANCE = new IntRangeValidator();

  @Override
  public final boolean isInRange(int value) {
    // Accepts 0 through 3, and negative values are rejected.
    return value == 0 || value == 1 || value == 2 || value == 3;
  }
}
