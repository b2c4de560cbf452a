package unnamed;

/** The options of an ad request that AdLoader2 loads. */
public interface ContentOptions {
}
