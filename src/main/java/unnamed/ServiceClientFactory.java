package unnamed;

/** The factory of an AdServiceImpl's service clients (AdServiceFactory); it names no members. */
public final class ServiceClientFactory {
}
