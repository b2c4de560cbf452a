package unnamed;

/** The default fetcher. */
public class DefaultFetcher {
}
