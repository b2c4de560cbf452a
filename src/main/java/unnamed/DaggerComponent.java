/*
 * Assembles the application's object graph from eleven modules. ComponentBuilder collects the
 * modules, creates defaults for seven of them and requires the application, trigger, analytics and
 * executor modules before building AppComponentImpl. The constructor stores the clock and cache
 * modules and calls initialize, which wires the providers in dependency order. Shared providers
 * such as the application one are fed into the providers that need them. Each provide method reads
 * its provider, except the clock and cache entry, which are made from their modules on every call.
 */
package unnamed;

import android.app.Application;

import java.util.concurrent.Executor;

public abstract class DaggerComponent {
    /**
     * Returns a new builder on each call; builders share no state.
     */
    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    /**
     * Holds one slot per module, but only five slots have setters. The other six are left to the
     * defaults in build() unless their public fields are set directly.
     */
    public static final class ComponentBuilder {
        public StreamModule streamModule;
        public TriggerModule triggerModule;
        public ExecutorModule executorModule;
        public EventModule eventModule;
        public ApplicationModule applicationModule;
        public AnalyticsModule analyticsModule;
        public RemoteModule remoteModule;
        public SchedulerModule schedulerModule;
        public StorageModule storageModule;
        public ClockModule clockModule;
        public CacheModule cacheModule;

        public ComponentBuilder() {
        }

        /**
         * Each setter passes the module through Preconditions4.checkNotNull before storing it and
         * returns this so calls can be chained. A second call replaces the first module.
         */
        public ComponentBuilder executorModule(ExecutorModule executorModule) {
            this.executorModule = (ExecutorModule) Preconditions4.checkNotNull(executorModule);
            return this;
        }

        /**
         * The event module may be set here or left for build() to create.
         */
        public ComponentBuilder eventModule(EventModule eventModule) {
            this.eventModule = (EventModule) Preconditions4.checkNotNull(eventModule);
            return this;
        }

        public ComponentBuilder analyticsModule(AnalyticsModule analyticsModule) {
            this.analyticsModule = (AnalyticsModule) Preconditions4.checkNotNull(analyticsModule);
            return this;
        }

        public ComponentBuilder triggerModule(TriggerModule triggerModule) {
            this.triggerModule = (TriggerModule) Preconditions4.checkNotNull(triggerModule);
            return this;
        }

        public ComponentBuilder applicationModule(ApplicationModule applicationModule) {
            this.applicationModule = (ApplicationModule) Preconditions4.checkNotNull(applicationModule);
            return this;
        }

        /**
         * Optional modules left null are created with no-argument constructors. The four required
         * ones are only passed to Preconditions4.checkBuilderRequirement with their class, in the
         * order application, trigger, analytics, executor. A second build() makes a new component
         * but reuses the same module objects, including defaults created by the earlier build.
         */
        public AppComponent build() {
            if (this.remoteModule == null) {
                this.remoteModule = new RemoteModule();
            }
            if (this.schedulerModule == null) {
                this.schedulerModule = new SchedulerModule();
            }
            Preconditions4.checkBuilderRequirement(this.applicationModule, ApplicationModule.class);
            if (this.streamModule == null) {
                this.streamModule = new StreamModule();
            }
            Preconditions4.checkBuilderRequirement(this.triggerModule, TriggerModule.class);
            if (this.eventModule == null) {
                this.eventModule = new EventModule();
            }
            if (this.storageModule == null) {
                this.storageModule = new StorageModule();
            }
            if (this.clockModule == null) {
                this.clockModule = new ClockModule();
            }
            if (this.cacheModule == null) {
                this.cacheModule = new CacheModule();
            }
            Preconditions4.checkBuilderRequirement(this.analyticsModule, AnalyticsModule.class);
            Preconditions4.checkBuilderRequirement(this.executorModule, ExecutorModule.class);
            // The argument order must match the AppComponentImpl constructor, which differs from
            // the field order above.
            return new AppComponentImpl(this.remoteModule, this.schedulerModule, this.applicationModule, this.streamModule, this.triggerModule, this.eventModule, this.storageModule, this.clockModule, this.cacheModule, this.analyticsModule, this.executorModule);
        }
    }

    /**
     * Implements AppComponent by holding one provider per bound object; component points back at
     * this instance.
     */
    public static final class AppComponentImpl implements AppComponent {

        public final AppComponentImpl component;
        public InstanceProvider applicationProvider;
        public InstanceProvider fnProvider;
        public InstanceProvider remoteConfigProvider;
        public InstanceProvider remoteClientProvider;
        public InstanceProvider ioSchedulerProvider;
        public InstanceProvider computationSchedulerProvider;
        public InstanceProvider mainSchedulerProvider;
        public InstanceProvider schedulerSetProvider;
        public InstanceProvider eventStreamProvider;
        public InstanceProvider triggerEventStreamProvider;
        public InstanceProvider triggerStreamProvider;
        public InstanceProvider analyticsBridgeProvider;
        public InstanceProvider eventHubProvider;
        public InstanceProvider eventForwarderProvider;
        public InstanceProvider eventSubscriberProvider;
        public InstanceProvider contentStorageProvider;
        public InstanceProvider clockProvider;
        public InstanceProvider contentStoreProvider;
        public InstanceProvider localStorageProvider;
        public InstanceProvider localStoreProvider;
        public InstanceProvider storageProvider;
        public InstanceProvider limitStorageProvider;
        public InstanceProvider limitStoreProvider;
        public InstanceProvider listenerExecutorProvider;
        public InstanceProvider listenerRegistryProvider;
        public InstanceProvider backgroundExecutorProvider;
        public InstanceProvider executorProvider;
        /**
         * Kept for provideClock and provideCacheEntry, which build from the module directly
         * instead of going through a stored provider.
         */
        public final ClockModule clockModule;
        public final CacheModule cacheModule;

        public AppComponentImpl(final RemoteModule remoteModule, final SchedulerModule schedulerModule, final ApplicationModule applicationModule, final StreamModule streamModule, final TriggerModule triggerModule, final EventModule eventModule, final StorageModule storageModule, ClockModule clockModule, CacheModule cacheModule, final AnalyticsModule analyticsModule, final ExecutorModule executorModule) {
            this.component = this;

            // Both modules are stored before initialize runs. initialize receives all eleven
            // modules as arguments and keeps no other module.
            this.clockModule = clockModule;
            this.cacheModule = cacheModule;
            this.initialize(remoteModule, schedulerModule, applicationModule, streamModule, triggerModule, eventModule, storageModule, clockModule, cacheModule, analyticsModule, executorModule);
        }

        /**
         * Each provider field must be assigned before any later factory reads it; moving a line
         * above the one that sets a provider it uses would pass null. Nested assignments inside a
         * call run first, so applicationProvider is set before FnProviderFactory receives it.
         */
        public final void initialize(final RemoteModule remoteModule, final SchedulerModule schedulerModule, final ApplicationModule applicationModule, final StreamModule streamModule, final TriggerModule triggerModule, final EventModule eventModule, final StorageModule storageModule, final ClockModule clockModule, final CacheModule cacheModule, final AnalyticsModule analyticsModule, final ExecutorModule executorModule) {
            this.fnProvider = ScopedProvider.wrap(FnProviderFactory.create(this.applicationProvider = ScopedProvider.wrap(ApplicationFactory.create(applicationModule))));
            this.remoteClientProvider = ScopedProvider.wrap(RemoteClientFactory.create(remoteModule, this.remoteConfigProvider = ScopedProvider.wrap(RemoteConfigFactory.create(remoteModule))));
            this.ioSchedulerProvider = ScopedProvider.wrap(IoSchedulerFactory.create(schedulerModule));
            this.computationSchedulerProvider = ScopedProvider.wrap(ComputationSchedulerFactory.create(schedulerModule));
            this.mainSchedulerProvider = ScopedProvider.wrap(MainSchedulerFactory.create(schedulerModule));
            // Depends on the three scheduler providers created just above.
            this.schedulerSetProvider = ScopedProvider.wrap(SchedulerSetFactory.create(this.ioSchedulerProvider, this.computationSchedulerProvider, this.mainSchedulerProvider));
            // The event stream and the storage providers below all reuse the single
            // applicationProvider field.
            this.eventStreamProvider = ScopedProvider.wrap(EventStreamFactory.create(streamModule, this.applicationProvider));
            this.triggerEventStreamProvider = ScopedProvider.wrap(TriggerEventStreamFactory.create(triggerModule));
            this.triggerStreamProvider = ScopedProvider.wrap(TriggerStreamFactory.create(triggerModule));
            // Builds the chain analytics bridge, then event hub, then event forwarder, innermost
            // first. The hub and the forwarder each also take the event module.
            this.eventForwarderProvider = ScopedProvider.wrap(EventForwarderFactory.create(eventModule, this.eventHubProvider = ScopedProvider.wrap(EventHubFactory.create(eventModule, this.analyticsBridgeProvider = ScopedProvider.wrap(AnalyticsBridgeFactory.create(analyticsModule))))));
            this.eventSubscriberProvider = ScopedProvider.wrap(EventSubscriberFactory.create(analyticsModule));
            this.contentStorageProvider = ScopedProvider.wrap(ContentStorageFactory.create(storageModule, this.applicationProvider));
            // The clock factory is stored without ScopedProvider.wrap. The same object feeds the
            // content store directly and the limit store through clockProvider.
            ClockFactory clockFactory = (ClockFactory) (this.clockProvider = ClockFactory.create(clockModule));
            this.contentStoreProvider = ScopedProvider.wrap(ContentStoreFactory.create(this.contentStorageProvider, this.applicationProvider, clockFactory));
            // Local storage is created and assigned first, then passed into the local store
            // factory.
            this.localStoreProvider = ScopedProvider.wrap(LocalStoreFactory.create(this.localStorageProvider = ScopedProvider.wrap(LocalStorageFactory.create(storageModule, this.applicationProvider))));
            this.storageProvider = ScopedProvider.wrap(StorageFactory.create());
            // The limit store combines its own storage provider with the clock provider.
            this.limitStoreProvider = ScopedProvider.wrap(LimitStoreFactory.create(this.limitStorageProvider = ScopedProvider.wrap(LimitStorageFactory.create(storageModule, this.applicationProvider)), this.clockProvider));
            // The listener executor is created before the registry, which also takes the
            // application module.
            this.listenerRegistryProvider = ScopedProvider.wrap(ListenerRegistryFactory.create(applicationModule, this.listenerExecutorProvider = ScopedProvider.wrap(ListenerExecutorFactory.create(executorModule))));
            this.backgroundExecutorProvider = ScopedProvider.wrap(BackgroundExecutorFactory.create(executorModule));
            this.executorProvider = ScopedProvider.wrap(ExecutorFactory.create(executorModule));
        }

        @Override
        public AnalyticsBridge provideAnalyticsBridge() {
            return (AnalyticsBridge) this.analyticsBridgeProvider.get();
        }

        @Override
        public EventHub provideEventHub() {
            return (EventHub) this.eventHubProvider.get();
        }

        @Override
        public LocalStore provideLocalStore() {
            return (LocalStore) this.localStoreProvider.get();
        }

        @Override
        public LimitStore provideLimitStore() {
            return (LimitStore) this.limitStoreProvider.get();
        }

        @Override
        public EventStream provideEventStream() {
            return (EventStream) this.eventStreamProvider.get();
        }

        @Override
        public AppClock provideClock() {
            // Not kept in a field; each call asks ClockFactory for a clock built from the module.
            return ClockFactory.provide(this.clockModule);
        }

        @Override
        public RemoteClient provideRemoteClient() {
            return (RemoteClient) this.remoteClientProvider.get();
        }

        @Override
        public Application provideApplication() {
            return (Application) this.applicationProvider.get();
        }

        @Override
        public TriggerStream provideTriggerStream() {
            return (TriggerStream) this.triggerStreamProvider.get();
        }

        @Override
        public Executor provideExecutor() {
            return (Executor) this.executorProvider.get();
        }

        @Override
        public EventSubscriber provideEventSubscriber() {
            return (EventSubscriber) this.eventSubscriberProvider.get();
        }

        @Override
        public ListenerRegistry provideListenerRegistry() {
            return (ListenerRegistry) this.listenerRegistryProvider.get();
        }

        @Override
        public SchedulerSet provideSchedulerSet() {
            return (SchedulerSet) this.schedulerSetProvider.get();
        }

        @Override
        public ContentStore provideContentStore() {
            return (ContentStore) this.contentStoreProvider.get();
        }

        @Override
        public CacheEntry provideCacheEntry() {
            // Like provideClock, this goes to the module on every call.
            return CacheEntryFactory.provide(this.cacheModule);
        }

        @Override
        public Executor provideBackgroundExecutor() {
            // The background executor and the plain executor come from separate providers on the
            // same executor module.
            return (Executor) this.backgroundExecutorProvider.get();
        }

        @Override
        public EventStream provideTriggerEventStream() {
            // Returns the trigger module's event stream, which is separate from
            // provideEventStream, built from the stream module and the application.
            return (EventStream) this.triggerEventStreamProvider.get();
        }

        @Override
        public FnProvider provideFnProvider() {
            return (FnProvider) this.fnProvider.get();
        }
    }
}
