/*
 * Dependency graph that wires context-based factories together to produce the TaskBackedManager
 * returned by getRootComponent. Most providers are wrapped in CachedProvider. The key manager
 * draws on the storage, clock, encoder and random providers, and the registry combines the key
 * manager, the keyset and the parser. The constructor's order matters, because each provider must
 * exist before a later factory takes it as an argument.
 */
package unnamed;

public final class RootComponent implements ManagerComponent {
    public final ScopedProvider appContext;
    public final RootComponent self;
    public final ScopedProvider outputProvider;
    public final ScopedProvider registryProvider;
    public final ScopedProvider keysetProvider;
    public final ScopedProvider keyManager;
    public final ScopedProvider encoderProvider;
    public final ScopedProvider parserWrapper;
    public final ScopedProvider clockProvider;
    public final ScopedProvider storageProvider;
    public final ScopedProvider randomProvider;
    public final ScopedProvider parserProvider;

    public RootComponent(ContextModule context, DependencyModule module) {
        this.self = this;
        appContext = new ContextProvider(context);
        storageProvider = CachedProvider.of(new StorageFactory(appContext));
        clockProvider = CachedProvider.of(new ClockFactory(context));
        encoderProvider = CachedProvider.of(new EncoderFactory(appContext));
        randomProvider = CachedProvider.of(new RandomFactory(appContext));
        keyManager = CachedProvider.of(new KeyManagerFactory(storageProvider, clockProvider, encoderProvider, randomProvider));
        parserProvider = CachedProvider.of(new ParserFactory(appContext));
        // Left unwrapped by CachedProvider, unlike the providers around it.
        parserWrapper = new ParserWrapperFactory(parserProvider);
        keysetProvider = CachedProvider.of(new KeysetFactory(appContext, parserProvider, encoderProvider, parserWrapper));
        registryProvider = CachedProvider.of(new RegistryFactory(keyManager, keysetProvider, parserProvider));
        outputProvider = CachedProvider.of(new OutputFactory(context, registryProvider));
    }

    @Override
    public final TaskBackedManager getRootComponent() {
        // The cast relies on OutputFactory producing a TaskBackedManager.
        return (TaskBackedManager) outputProvider.get();
    }
}
