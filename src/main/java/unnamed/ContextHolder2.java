package unnamed;

/** A child source's forwarding listener (PendingDispatch's context): the registry its events go to. */
public final class ContextHolder2 {
    public final ServiceRegistry handle;

    public ContextHolder2(ServiceRegistry handle) {
        this.handle = handle;
    }
}
