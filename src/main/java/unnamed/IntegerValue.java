package unnamed;

/** The value class behind {@link NullableIntValue}. */
public final class IntegerValue extends NullableIntValue {
    public final Integer value;

    public IntegerValue(Integer value) {
        this.value = value;
    }

    @Override
    public Integer get() {
        return value;
    }
}
