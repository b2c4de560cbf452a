package unnamed;

/** Fetches data; a {@link FetcherFactory} makes one. */
public interface Fetcher {
}
