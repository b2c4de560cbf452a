package unnamed;

/** Where an AdLoader2 load runs. */
public interface AdContext {
}
