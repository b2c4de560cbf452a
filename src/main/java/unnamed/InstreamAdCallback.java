package unnamed;

/** The ads SDK's instream ad callback, whose calls {@link InstreamAdCallbackStub} takes over a binder. */
public interface InstreamAdCallback {
}
