/*
 * Retries trigger URI registration on a measurement service's handler. scheduleRetry records the
 * task it posts so that retryRegistration can remove it before retrying.
 */
package unnamed;

public final class RetryScheduler {
    public final MeasurementService host;
    public RetryTask retryTask;

    public RetryScheduler(MeasurementService host) {
        this.host = host;
    }

    public final void retryRegistration() {
        // After the thread check, any queued task is removed and both retry flags are cleared
        // before registration is attempted.
        this.host.checkThread();
        if (this.retryTask != null) {
            MeasurementService.getHandler(this.host).removeCallbacks(this.retryTask);
        }
        this.host.getStore().retryPending.set(false);
        this.host.setRetrying(false);
        if (this.host.getConfig().isEnabled(FeatureFlags.RETRY_TRIGGER_URIS) && this.host.getTriggerRegistrar().hasPendingTriggerUris()) {
            this.host.getLogger().verbose().log("Retrying trigger URI registration in foreground");
            this.host.getTriggerRegistrar().registerTriggerUris();
        }
    }

    public final void scheduleRetry(long timeFromNow) {
        this.retryTask = new RetryTask(this, this.host.getClock().currentTimeMillis(), timeFromNow);
        // The task receives timeFromNow, but the post delay is fixed at 2000 ms.
        MeasurementService.getHandler(this.host).postDelayed(this.retryTask, 2000L);
    }
}
