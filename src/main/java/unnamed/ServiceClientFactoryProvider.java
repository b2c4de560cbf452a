package unnamed;

/** Provides AdServiceFactory's service client factory: a new one on each call. */
public final class ServiceClientFactoryProvider {
    public static ServiceClientFactory create() {
        return new ServiceClientFactory();
    }
}
