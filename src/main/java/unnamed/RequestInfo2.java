package unnamed;

public final class RequestInfo2 {
    public final Constants source;
    public final int flags;
    public final String label;

    /**
     * The source and label are stored as given, with no null checks.
     */
    public RequestInfo2(Constants source, int flags, String label) {
        this.source = source;
        // the flags argument is stored as given
        this.flags = flags;
        this.label = label;
    }
}
