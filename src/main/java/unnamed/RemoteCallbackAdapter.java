package unnamed;

import android.os.RemoteException;

public final class RemoteCallbackAdapter extends RemoteCallback {
    public final ListenerHolder holder;

    public RemoteCallbackAdapter(RemoteCallbackOwner owner, ListenerHolder holder, RemoteCallbackMarker marker) {
        this.holder = holder;
    }

    @Override
    public final void onMessage(String data) {
        ((AdEventListener)this.holder.listener).onMessage(0, data);
    }

    @Override
    public final void onAdError(com.google.android.gms.ads.internal.client.zze errorData) {
        ((AdEventListener)this.holder.listener).onAdError(errorData);
    }

    @Override
    public final void onCompleted() throws RemoteException {
        ((AdEventListener)this.holder.listener).onCompleted();
    }
}
