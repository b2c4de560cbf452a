package unnamed;

/** The value that {@link NoOpKeyValidator} is handed. */
public final class CallbackValue {
}
