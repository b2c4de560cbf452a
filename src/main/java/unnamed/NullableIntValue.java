package unnamed;

/**
 * Abstract holder of a possibly null Integer; of wraps one in IntegerValue.
 */
public abstract class NullableIntValue {
  public abstract Integer get();

  public static NullableIntValue of(Integer value) {
    return new IntegerValue(value);
  }
}
