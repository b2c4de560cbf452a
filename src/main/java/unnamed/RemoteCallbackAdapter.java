/*
 * Adapter that forwards remote message, error and completion callbacks to the listener held in a
 * ListenerHolder.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteCallbackAdapter extends RemoteCallback {
    public final ListenerHolder holder;

    public RemoteCallbackAdapter(RemoteCallbackOwner owner, ListenerHolder holder, RemoteCallbackMarker marker) {
        this.holder = holder;
    }

    /**
     * Each callback reads holder.listener at call time and casts it to AdMessageListener;
     * onMessage always passes 0 as the first argument.
     */
    @Override
    public final void onMessage(String data) {
        ((AdMessageListener)this.holder.listener).onMessage(0, data);
    }

    @Override
    public final void onAdError(com.google.android.gms.ads.internal.client.zze errorData) {
        ((AdMessageListener)this.holder.listener).onAdError(errorData);
    }

    @Override
    public final void onCompleted() throws RemoteException {
        ((AdMessageListener)this.holder.listener).onCompleted();
    }
}
