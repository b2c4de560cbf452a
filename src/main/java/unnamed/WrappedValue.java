package unnamed;

/** A provided value handed on in a holder of its own, as the ads SDK's providers wrap theirs. */
public final class WrappedValue {
    public final Object value;

    private WrappedValue(Object value) {
        this.value = value;
    }

    public static WrappedValue wrap(Object value) {
        return new WrappedValue(value);
    }
}
