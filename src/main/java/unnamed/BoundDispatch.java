/*
 * Holds a request tag, flags and two value sources, and when a result arrives forwards them all to
 * that result's dispatch method.
 */
package unnamed;

public final class BoundDispatch implements ResultCallback {
    public final ResultHolder2 requestTag;
    public final int flags;
    public final ValueSource valueSource;
    public final ValueSource fallbackSource;

    public BoundDispatch(ResultHolder2 requestTag, int flags, ValueSource valueSource, ValueSource fallbackSource) {
        this.requestTag = requestTag;
        this.flags = flags;
        this.valueSource = valueSource;
        this.fallbackSource = fallbackSource;
    }

    /**
     * The argument order differs from the constructor, with flags passed last; a value that is not
     * a ResultValue fails the cast.
     */
    @Override
    public final void accept(Object value) {
        ((ResultValue) value).dispatch(
                this.requestTag,
                this.valueSource,
                this.fallbackSource,
                this.flags);
    }
}
