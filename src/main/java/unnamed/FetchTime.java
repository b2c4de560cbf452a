package unnamed;

/** The time a {@link FetcherFactory} fetcher is made for. */
public interface FetchTime {
}
