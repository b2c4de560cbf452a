/*
 * Hand-wired dependency graph: the builder takes a required AppModule2, and the component derives
 * providers for Engine, Factory, Repository and Plugin from three module-backed base providers.
 * Each getter calls get() on a field assigned in initialize, which the constructor runs first. The
 * first, second and the four public providers are wrapped in DoubleCheck, so each yields one
 * memoized instance per component. The third is unwrapped, so ThirdModule is asked on every
 * request.
 */
package unnamed;

public abstract class DaggerComponent2 {

    public static final class ComponentBuilder {
        public AppModule2 module;

        public ComponentBuilder() {
        }

        public ComponentBuilder setModule(AppModule2 appModule) {
            this.module = (AppModule2) Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppComponent build() {
            // Throws if setModule was never called, so no component exists without its module.
            Preconditions.checkBuilderRequirement(this.module, AppModule2.class);
            return new ComponentImpl(this.module);
        }
    }

    public static final class ComponentImpl implements AppComponent {
        public final ComponentImpl self;
        public Provider firstProvider;
        public Provider secondProvider;
        public Provider thirdProvider;
        public Provider engineProvider;
        public Provider factoryProvider;
        public Provider repositoryProvider;
        public Provider pluginProvider;

        public ComponentImpl(AppModule2 appModule) {
            this.self = this;
            initialize(appModule);
        }

        @Override
        public Engine getEngine() {
            return (Engine) this.engineProvider.get();
        }

        @Override
        public Plugin getPlugin() {
            return (Plugin) this.pluginProvider.get();
        }

        @Override
        public Repository getRepository() {
            return (Repository) this.repositoryProvider.get();
        }

        @Override
        public Factory getFactory() {
            return (Factory) this.factoryProvider.get();
        }

        /**
         * Base providers are assigned before the dependent factories because those factories
         * receive the fields' current values at creation; reordering would hand them null.
         */
        public final void initialize(AppModule2 appModule) {
            this.firstProvider = DoubleCheck.provider(FirstModule.create(appModule));
            this.secondProvider = DoubleCheck.provider(SecondModule.create(appModule));
            ThirdModule thirdModule = ThirdModule.create(appModule);
            this.thirdProvider = thirdModule;
            this.engineProvider = DoubleCheck.provider(EngineFactory.create(this.firstProvider, this.secondProvider, thirdModule));
            this.factoryProvider = DoubleCheck.provider(FactoryProvider.create(this.firstProvider, this.secondProvider, this.thirdProvider));
            this.repositoryProvider = DoubleCheck.provider(RepositoryFactory.create(this.firstProvider, this.secondProvider, this.thirdProvider));
            this.pluginProvider = DoubleCheck.provider(PluginFactory.create(this.firstProvider, this.secondProvider, this.thirdProvider));
        }
    }

    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }
}
