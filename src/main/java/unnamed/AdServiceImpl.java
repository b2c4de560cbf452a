package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The ads SDK's service that AdServiceFactory makes: it holds what it runs with (its service
 * client factory, the application context, its scheduled executor and dispatcher, its pool size
 * and its two switches).
 */
public final class AdServiceImpl {
    public final ServiceClientFactory clientFactory;
    public final Context context;
    public final ScheduledExecutorService executor;
    public final Executor dispatcher;
    public final int poolSize;
    public final boolean leakedServices;
    public final boolean xssModule;

    public AdServiceImpl(ServiceClientFactory clientFactory, Context context, ScheduledExecutorService executor, Executor dispatcher, int poolSize, boolean leakedServices, boolean xssModule) {
        this.clientFactory = clientFactory;
        this.context = context;
        this.executor = executor;
        this.dispatcher = dispatcher;
        this.poolSize = poolSize;
        this.leakedServices = leakedServices;
        this.xssModule = xssModule;
    }
}
