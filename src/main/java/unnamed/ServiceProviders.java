/*
 * Finds implementations of a service interface, keeps those a ProviderFilter accepts, and returns
 * them in an unmodifiable list sorted by the filter's priority. On Android the caller's explicit
 * class list is instantiated through each class's public no-argument constructor; elsewhere
 * java.util.ServiceLoader discovers providers from configuration files.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

public abstract class ServiceProviders {

    /**
     * accept decides membership and priority decides order; higher numbers come first.
     */
    public interface ProviderFilter {
        boolean accept(Object obj);

        int priority(Object obj);
    }

    public static <P> List<P> loadProviders(Class<P> loadService, Iterable<Class<? extends P>> providerClasses, ClassLoader classLoader, final ProviderFilter providerFilter) {
        Iterable<P> providers;
        if (isAndroid(classLoader)) {
            providers = instantiateAll(loadService, providerClasses);
        } else {
            providers = loadFromServiceLoader(loadService, classLoader);
        }
        ArrayList accepted = new ArrayList();
        for (P provider : providers) {
            if (providerFilter.accept(provider)) {
                accepted.add(provider);
            }
        }
        // Highest priority first; equal priorities are ordered by class name.
        Collections.sort(accepted, Collections.reverseOrder(new Comparator<P>() {
            public int compare(P first, P second) {
                // The reversed comparator also reverses the name order on ties: equal priorities
                // put a class named b.Z ahead of b.A.
                int priority = providerFilter.priority(first) - providerFilter.priority(second);
                return priority != 0 ? priority : first.getClass().getName().compareTo(second.getClass().getName());
            }
        }));
        return Collections.unmodifiableList(accepted);
    }

    public static <P> Iterable<P> loadFromServiceLoader(Class<P> loadService, ClassLoader classLoader) {
        Iterable<P> load = ServiceLoader.load(loadService, classLoader);
        // Querying hasNext probes the given loader; if it finds nothing, the lookup is repeated
        // with the thread's context class loader.
        return !load.iterator().hasNext() ? ServiceLoader.load(loadService) : load;
    }

    public static boolean isAndroid(ClassLoader classLoader) {
        try {
            // Passing false loads the class without running its static initializer; failing to
            // find it means not Android.
            Class.forName("android.app.Application", false, classLoader);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    public static <P> Iterable<P> instantiateAll(Class<P> serviceClazz, Iterable<Class<? extends P>> providerClasses) {
        ArrayList instances = new ArrayList();
        for (Class<? extends P> cls : providerClasses) {
            P instance = createInstance(serviceClazz, cls);
            if (instance != null) {
                instances.add(instance);
            }
        }
        return instances;
    }

    public static <P> P createInstance(Class<P> serviceClazz, Class<? extends P> clazz) {
        try {
            // A class that is not a subtype of the service makes asSubclass throw
            // ClassCastException and is skipped as null; any other failure, such as a missing
            // public no-argument constructor, becomes a ServiceConfigurationError.
            return clazz.asSubclass(serviceClazz).getConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (ClassCastException unused) {
            return null;
        } catch (Throwable th) {
            ServiceConfigurationError serviceConfigurationError = new ServiceConfigurationError(String.format("Provider %s could not be instantiated %s", clazz.getName(), th), th);
            throw serviceConfigurationError;
        }
    }
}
