/*
 * Holds the fourteen dependencies of one service component as public final fields, each set once
 * by the constructor and never changed after. Nothing here builds, checks or wires them; the class
 * only carries them together so that one value can be handed on.
 */
package unnamed;

import java.util.concurrent.Executor;

/** The service component ComponentSupplier builds: its fourteen parts, in the supplier's order. */
public final class ServiceComponent {
    public final Workspace workspace;
    public final Scheduler scheduler;
    public final Catalog catalog;
    public final Repository repository;
    public final Tracker tracker;
    public final Store store;
    public final Inspector inspector;
    public final Coordinator coordinator;
    public final Monitor monitor;
    /**
     * Unlike its neighbours, the dispatcher is a plain java.util.concurrent.Executor rather than a
     * type of its own.
     */
    public final Executor dispatcher;
    public final Fetcher fetcher;
    public final Reporter reporter;
    public final Aggregator aggregator;
    public final Controller controller;

    /**
     * Parameters are positional and match the field order; because every parameter has a distinct
     * type, passing two in the wrong order fails to compile.
     */
    public ServiceComponent(Workspace workspace, Scheduler scheduler, Catalog catalog, Repository repository, Tracker tracker, Store store, Inspector inspector, Coordinator coordinator, Monitor monitor, Executor dispatcher, Fetcher fetcher, Reporter reporter, Aggregator aggregator, Controller controller) {
        this.workspace = workspace;
        this.scheduler = scheduler;
        this.catalog = catalog;
        this.repository = repository;
        this.tracker = tracker;
        this.store = store;
        this.inspector = inspector;
        this.coordinator = coordinator;
        this.monitor = monitor;
        this.dispatcher = dispatcher;
        this.fetcher = fetcher;
        this.reporter = reporter;
        this.aggregator = aggregator;
        this.controller = controller;
    }
}
