/*
 * Implements ServiceHolder by keeping the given SuspendJob in delegate.
 */
package unnamed;

public final class ServiceDelegate implements ServiceHolder {
    public final SuspendJob delegate;

    public ServiceDelegate(SuspendJob suspendJob) {
        this.delegate = suspendJob;
    }
}
