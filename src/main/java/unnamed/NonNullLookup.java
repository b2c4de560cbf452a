package unnamed;

public final class NonNullLookup implements NumberVerifier {
  public static final NumberVerifier INSTANCE = new NonNullLookup();

  @Override
  public boolean isValid(int number) {
    // A number is valid when CodeEnum has an entry for it.
    Object value = CodeEnum.fromNumber(number);
    return value != null;
  }
}
