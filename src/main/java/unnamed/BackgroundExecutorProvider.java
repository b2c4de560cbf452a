/*
 * Supplies the shared default executor AdExecutors.DEFAULT through the InstanceProvider interface.
 * A single provider instance lives in a nested holder class.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class BackgroundExecutorProvider implements InstanceProvider {

    public static BackgroundExecutorProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    public static Executor getExecutor() {
        // If AdExecutors.DEFAULT is null, checkNotNull throws NullPointerException instead of
        // returning null.
        return (Executor) com.google.common.base.Preconditions.checkNotNull(AdExecutors.DEFAULT);
    }

    @Override
    public Executor get() {
        return getExecutor();
    }

    /**
     * The JVM initializes this holder on first access, so the single instance is created when
     * getInstance is first called.
     */
    public abstract static class InstanceHolder {
        public static final BackgroundExecutorProvider instance = new BackgroundExecutorProvider();

        public static BackgroundExecutorProvider getInstance() {
            return instance;
        }
    }
}
