package unnamed;

/** What a {@link Selector} chose for a method: the method it was resolved for and the selector. */
public final class Selection {
    public final Constants method;
    public final Selector selector;

    public Selection(Constants method, Selector selector) {
        this.method = method;
        this.selector = selector;
    }
}
