/*
 * Dependency graph for a connection task. The constructor wires all providers once, and
 * createEnvironment and getTaskRunner then draw from them. Four interceptor providers, each
 * wrapped by DoubleCheck, are gathered into a map keyed by log key. That map, the config-based
 * signals provider and the parent's signals holder feed the SDK task provider. The SDK task
 * provider becomes the only entry of a list read by the sequence provider, which in turn feeds the
 * task provider. Services owned by the parent, such as the scheduled executor, monitor and RPC
 * holder, are fetched through ComponentParent.
 */
package unnamed;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class ConnectionAnalyticsComponent extends AdConfigResult {
    public final ComponentParent appComponent;
    public final Listener config;
    public final Holder interceptorProvider;
    public final Holder preProcessProvider;
    public final Holder requestInterceptor;
    public final Holder rpcProvider;
    public final Holder sdkTaskProvider;
    public final Holder sequenceProvider;
    public final Holder signalsProvider;
    public final Holder taskProvider;
    public final Holder gmsSignalsProvider;
    public final Holder buildUrlProvider;
    public final Holder httpProvider;

    public ConnectionAnalyticsComponent(ComponentParent appComponent, Listener config, ModuleArg moduleArg) {
        this.appComponent = appComponent;
        this.config = config;
        // Built directly from config, unlike the DoubleCheck-wrapped providers below.
        this.signalsProvider = new ConfigSignalsProvider(config);
        this.gmsSignalsProvider = DoubleCheck.provider(GmsSignalsFactory.create());
        this.buildUrlProvider = DoubleCheck.provider(BuildUrlFactory.create());
        this.httpProvider = DoubleCheck.provider(HttpFactory.create());
        this.preProcessProvider = DoubleCheck.provider(PreProcessFactory.create());
        // Capacity 4 matches the four interceptors put next. Each gets its own log key, so none
        // replaces another.
        EntryMapBuilder mapBuilder = EntryMapFactory.builder(4);
        mapBuilder.put(LogKey.GMS_SIGNALS, this.gmsSignalsProvider);
        mapBuilder.put(LogKey.BUILD_URL, this.buildUrlProvider);
        mapBuilder.put(LogKey.HTTP, this.httpProvider);
        mapBuilder.put(LogKey.PRE_PROCESS, this.preProcessProvider);
        this.interceptorProvider = mapBuilder.build();
        Holder signalsHolder = ComponentParent.getSignalsHolder(appComponent);
        Dispatchers2 dispatchers = Dispatchers2.dispatcher();
        // The sequence provider depends on this provider through the list, so it must be created
        // before that list is built.
        this.sdkTaskProvider = DoubleCheck.provider(new SignalsProvider(this.signalsProvider, signalsHolder, dispatchers, this.interceptorProvider));
        ListBuilder builder = ListFactory.create(0, 1);
        // The SDK task provider is the list's only entry, so the sequence provider sees a single
        // request interceptor.
        builder.add(this.sdkTaskProvider);
        this.requestInterceptor = builder.build();
        this.sequenceProvider = new SequenceProvider(this.requestInterceptor);
        Dispatchers2 taskDispatchers = Dispatchers2.dispatcher();
        Holder executorHolder = ComponentParent.getScheduledExecutorHolder(appComponent);
        this.taskProvider = DoubleCheck.provider(new TaskProvider(taskDispatchers, executorHolder, this.sequenceProvider));
        Holder rpcHolder = ComponentParent.getRpcHolder(appComponent);
        this.rpcProvider = DoubleCheck.provider(new RpcProvider(rpcHolder));
    }

    @Override
    public final Environment createEnvironment() {
        Context context = ContextUtils.unwrap(ComponentParent.getApplicationContext(this.appComponent));
        Listener config = this.config;
        // The connection task gets a clock, an executor and tasks derived from config.
        ConnectionTask traceData = new ConnectionTask(SystemClock.clock(), Dispatchers2.executor(), ConfigTasks.config(config));
        ComponentParent parent = this.appComponent;
        Executor2 executor = Dispatchers2.executor();
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) ComponentParent.getScheduledExecutorHolder(parent).get();
        RpcRunner rpcRunner = (RpcRunner) this.rpcProvider.get();
        TaskMonitor monitor = (TaskMonitor) ComponentParent.getMonitorHolder(this.appComponent).get();
        // The environment receives a set holding just one scheduled task, built from the
        // connection task, 0L and the parent's scheduled executor.
        Set set = new HashSet<>();
        set.add(new ScheduledTask(traceData, 0L, scheduledExecutorService));
        return new Environment(context, executor, set, rpcRunner, monitor);
    }

    @Override
    public final TaskRunner getTaskRunner() {
        // Reads the task provider wired in the constructor. The cast assumes it yields a
        // TaskRunner.
        return (TaskRunner) this.taskProvider.get();
    }
}
