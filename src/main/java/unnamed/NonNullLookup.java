/*
 * Accepts a number only when CodeEnum.fromNumber returns a non-null value for it.
 */
package unnamed;

public final class NonNullLookup implements ValueChecker {
  public static final ValueChecker INSTANCE = new NonNullLookup();

  @Override
  public boolean isValid(int number) {
    Object value = CodeEnum.fromNumber(number);
    return value != null;
  }
}
