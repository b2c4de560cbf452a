package unnamed;

/** The ad adapter's configuration an AdPool is made with. */
public interface AdapterConfig {
}
