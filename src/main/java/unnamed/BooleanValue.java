package unnamed;

/** A boolean of the expression language. */
public final class BooleanValue implements ExpressionValue {
    public final boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }

    @Override
    public boolean isTrue() {
        return this.value;
    }
}
