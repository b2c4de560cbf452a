package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.ServiceLoader;

public abstract class ServiceRegistry2 {
    public static final Collection services;

    static {
        Iterator iterator = ServiceLoader.load(ExceptionHandlerService.class, ExceptionHandlerService.class.getClassLoader()).iterator();
        services = (Collection) CollectionsUtils.toCollection(CollectionsUtils.fromIterator(iterator));
    }

    public static final Collection getServices() {
        return services;
    }

    public static final void dispatchUncaught(Throwable th) {
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, th);
    }
}
