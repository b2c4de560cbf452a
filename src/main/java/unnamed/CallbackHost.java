package unnamed;

/** The host a {@link PairConsumer} is made for. */
public interface CallbackHost {
}
