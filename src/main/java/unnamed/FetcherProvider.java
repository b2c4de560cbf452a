package unnamed;

/** Provides the fetcher part of ComponentSupplier's ServiceComponent. */
public interface FetcherProvider extends InstanceProvider {
    @Override
    Fetcher get();
}
