package unnamed;

/** The remote ads service's answer to a signal request: it completes the task's future. */
public final class SignalCallback {
    public final RemoteServiceClientTask task;

    public SignalCallback(RemoteServiceClientTask task) {
        this.task = task;
    }

    public void onSignals(Object signals) {
        task.future.zzc(signals);
    }

    public void onError(int errorCode) {
        task.future.zzd(new SignalRequestException(errorCode));
    }
}
