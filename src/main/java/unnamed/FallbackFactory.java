package unnamed;

/** Gives the value chosen while the config holds none. */
public interface FallbackFactory {
    ValueSource2 get();
}
