/*
 * Assembles a new ServiceComponent on each get() call from thirteen injected providers and one
 * fixed executor. get() asks each provider in turn and passes the results to the ServiceComponent
 * constructor positionally, so that order must match the constructor's parameters. Nothing is
 * cached here, so every call asks each provider again.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ComponentSupplier implements InstanceFactory {
    public final InstanceProvider workspaceProvider;
    public final InstanceProvider schedulerModule;
    public final InstanceProvider catalogProvider;
    public final InstanceProvider repositoryProvider;
    public final InstanceProvider trackerProvider;
    public final InstanceProvider storeProvider;
    public final InstanceProvider inspectorProvider;
    public final InstanceProvider coordinatorProvider;
    public final InstanceProvider monitorProvider;
    public final InstanceProvider fetcherProvider;
    public final InstanceProvider reporterProvider;
    public final InstanceProvider aggregatorProvider;
    public final InstanceProvider controllerProvider;

    // The tenth provider is not used.
    public ComponentSupplier(InstanceProvider workspaceProvider, InstanceProvider schedulerModule, InstanceProvider catalogProvider, InstanceProvider repositoryProvider, InstanceProvider trackerProvider, InstanceProvider storeProvider, InstanceProvider inspectorProvider, InstanceProvider coordinatorProvider, InstanceProvider monitorProvider, InstanceProvider skippedProvider, InstanceProvider fetcherProvider, InstanceProvider reporterProvider, InstanceProvider aggregatorProvider, InstanceProvider controllerProvider) {
        // Thirteen of the fourteen parameters are stored, each in the field of the same role.
        this.workspaceProvider = workspaceProvider;
        this.schedulerModule = schedulerModule;
        this.catalogProvider = catalogProvider;
        this.repositoryProvider = repositoryProvider;
        this.trackerProvider = trackerProvider;
        this.storeProvider = storeProvider;
        this.inspectorProvider = inspectorProvider;
        this.coordinatorProvider = coordinatorProvider;
        this.monitorProvider = monitorProvider;
        this.fetcherProvider = fetcherProvider;
        this.reporterProvider = reporterProvider;
        this.aggregatorProvider = aggregatorProvider;
        this.controllerProvider = controllerProvider;
    }

    @Override
    public final Object get() {
        // Most providers are cast to a concrete provider class before use, so injecting another
        // InstanceProvider implementation in those slots throws ClassCastException. The catalog,
        // store, inspector and reporter slots instead call the interface's get() and cast the
        // result.
        Workspace workspace = ((WorkspaceProvider) workspaceProvider).get();
        // The scheduler comes from the module's provideScheduler, not from a get() call.
        Scheduler scheduler = ((SchedulerModule) schedulerModule).provideScheduler();
        Catalog catalog = (Catalog) catalogProvider.get();
        Repository repository = ((RepositoryProvider) repositoryProvider).get();
        Tracker tracker = ((TrackerProvider) trackerProvider).get();
        Store store = (Store) storeProvider.get();
        Inspector inspector = (Inspector) inspectorProvider.get();
        Coordinator coordinator = ((CoordinatorProvider) coordinatorProvider).get();
        Monitor monitor = ((MonitorProvider) monitorProvider).get();
        // The executor is not injected: AdExecutors.DEFAULT always fills the tenth constructor
        // argument.
        Executor dispatcher = AdExecutors.DEFAULT;
        Fetcher fetcher = ((FetcherProvider) fetcherProvider).get();
        Reporter reporter = (Reporter) reporterProvider.get();
        Aggregator aggregator = ((AggregatorProvider) aggregatorProvider).get();
        Controller controller = ((ControllerProvider) controllerProvider).get();
        return new ServiceComponent(workspace, scheduler, catalog, repository, tracker, store, inspector, coordinator, monitor, dispatcher, fetcher, reporter, aggregator, controller);
    }
}
