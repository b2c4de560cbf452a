package unnamed;

/** Gives the value chosen while the config holds one. */
public interface PrimaryFactory {
    Object get();
}
