package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzp;

import java.util.ArrayList;

public final class ConditionalPropertiesTask implements Runnable {
    public final String name;
    public final String origin;
    public final ResultCallback callback;
    public final zzp request;
    public final MeasurementManager owner;

    public ConditionalPropertiesTask(MeasurementManager owner, String origin, String name, zzp request, ResultCallback callback) {
        super();
        this.owner = owner;
        this.origin = origin;
        this.name = name;
        this.request = request;
        this.callback = callback;
    }

    /**
     * The finally block means the callback always gets a list. It is empty when there is no
     * service or on RemoteException, and holds the fetched properties on success.
     */
    @Override
    public final void run() {
        ArrayList properties = new ArrayList();
        try {
            MeasurementServiceClient service = MeasurementManager.getService(this.owner);
            if(service == null) {
                this.owner.getLogger().getWarningLogger().log("Failed to get conditional properties; not connected to service", this.origin, this.name);
                // This return still runs the finally block, so the callback receives the empty
                // list.
                return;
            }

            Preconditions.checkNotNull(this.request);
            properties = PropertyLists.convert(service.getConditionalUserProperties(this.origin, this.name, this.request));
            // The service is released only after a successful fetch.
            MeasurementManager.releaseService(this.owner);
        }
        catch(RemoteException e) {
            this.owner.getLogger().getWarningLogger().logWithException("Failed to get conditional properties; remote exception", this.origin, this.name, e);
        }
        finally {
            this.owner.getCallbackDispatcher().deliver(this.callback, properties);
        }
    }
}
