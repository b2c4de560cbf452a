package unnamed;

/**
 * Releases one reference to a service connection and unbinds once no calls remain.
 */
public final class UnbindTask extends UnbindCallbackBase {

    /**
     * The connection manager whose connection is released.
     */
    public final ServiceConnectionManager owner;

    /**
     * @param owner The connection manager
     */
    public UnbindTask(ServiceConnectionManager owner) {
        super();
        this.owner = owner;
    }

    /**
     * Decrements the reference count and unbinds from the service when it drops to zero.
     * Runs while holding the owner's lock.
     */
    @Override
    public final void execute() {
        // The count check, the unbind and the state reset all happen under one lock, so no other
        // call can re-bind in between.
        synchronized (ServiceConnectionManager.getLock(this.owner)) {
            // Check if any clients still need the connection
            int referenceCount = ServiceConnectionManager.getActiveCallCount(this.owner).get();
            // A count already at zero or below unbinds without decrementing. Otherwise the count
            // is decremented and the unbind happens only on reaching zero.
            if (referenceCount <= 0 || ServiceConnectionManager.getActiveCallCount(this.owner).decrementAndGet() <= 0) {
                // No more active clients - safe to unbind from service

                if (ServiceConnectionManager.getService(this.owner) != null) {
                    ServiceConnectionManager.getLogger(this.owner).d("Unbind from service.");

                    // Unbinding is skipped when no service is held, but finishUnbind still runs in
                    // both cases.
                    ServiceConnectionManager.getContext(this.owner).unbindService(ServiceConnectionManager.getServiceConnection(this.owner));

                    // Reset connection state
                    ServiceConnectionManager.setBound(this.owner, false);
                    // Clearing service and connection makes a repeat call skip unbindService.
                    ServiceConnectionManager.setService(this.owner, null);
                    ServiceConnectionManager.setServiceConnection(this.owner, null);
                }

                ServiceConnectionManager.finishUnbind(this.owner);
            } else {
                // Other clients still active - keep connection alive
                ServiceConnectionManager.getLogger(this.owner).d("Leaving the connection open for other ongoing calls.");
            }
        }
    }
}
