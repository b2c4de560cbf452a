package unnamed;

/** The orientation a {@link FetcherFactory} fetcher is made for. */
public interface FetchOrientation {
}
