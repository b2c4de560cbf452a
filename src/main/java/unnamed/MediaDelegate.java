package unnamed;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/** The remote native ad that a MediaViewHolder hands its media view to. */
public interface MediaDelegate {
    IObjectWrapper getWrappedContext() throws RemoteException;

    void registerMediaView(IObjectWrapper mediaView) throws RemoteException;

    String getHeadline() throws RemoteException;
}
