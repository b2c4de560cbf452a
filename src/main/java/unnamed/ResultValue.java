package unnamed;

/** A result handed to a {@link ResultCallback}. */
public final class ResultValue {
    /**
     * Dispatches this result for the tagged request (BoundDispatch): the value it carries is the
     * source's, or the fallback's where the source gives none.
     */
    public Object dispatch(ResultHolder2 requestTag, ValueSource source, ValueSource fallback, int flags) {
        Object value = source.get();
        return value != null ? value : fallback.get();
    }
}
