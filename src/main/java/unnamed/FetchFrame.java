package unnamed;

/** The frame a {@link FetcherFactory} fetcher is made for. */
public interface FetchFrame {
}
