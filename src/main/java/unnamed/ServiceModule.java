package unnamed;

/** The module a {@link ProviderFactory} asks for its service. */
public interface ServiceModule {
    Object provideService();
}
