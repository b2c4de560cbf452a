package unnamed;

/** A provider kept by ProviderRegistry. */
public interface RegisteredProvider {
}
