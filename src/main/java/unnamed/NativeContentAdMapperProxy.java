/*
 * Client-side Binder proxy for the remote interface whose descriptor is passed to BaseBinderProxy.
 * Each getter sends a request parcel from obtainData with a fixed transaction code through
 * transactForResult, decodes one value from the reply, recycles the reply and returns the value.
 * Setters and recordImpression write their arguments and send them with transactOneWay, reading
 * nothing back. Codes and write order must match the remote side, and RemoteException propagates
 * to callers.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzea;
import com.google.android.gms.ads.internal.client.zzeb;
import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public final class NativeContentAdMapperProxy extends BaseBinderProxy implements IInterface {
    public NativeContentAdMapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.INativeContentAdMapper");
    }

    /**
     * Code 20. IObjectWrapper.Stub.asInterface wraps the reply's strong binder, and the value is
     * read before recycle because a recycled parcel must not be read.
     */
    public final IObjectWrapper getImage() throws RemoteException {
        Parcel reply = transactForResult(20, obtainData());
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Same decoding as getImage, using code 21.
     */
    public final IObjectWrapper getLogo() throws RemoteException {
        Parcel reply = transactForResult(21, obtainData());
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Code 3; the list contents are whatever ParcelHelper.readList decodes from the reply.
     */
    public final List getImages() throws RemoteException {
        Parcel reply = transactForResult(3, obtainData());
        ArrayList list = ParcelHelper.readList(reply);
        reply.recycle();
        return list;
    }

    /**
     * Code 9 with one interface argument; there is no reply parcel to read or recycle.
     */
    public final void setIcon(IObjectWrapper view) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, view);
        transactOneWay(9, data);
    }

    /**
     * Code 19; MediaVideoControllerStub, rather than IObjectWrapper, wraps the returned binder.
     */
    public final MediaVideoController getMediaViewVideoController() throws RemoteException {
        Parcel reply = transactForResult(19, obtainData());
        MediaVideoController controller = MediaVideoControllerStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return controller;
    }

    public final void setMediaView(IObjectWrapper view) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, view);
        transactOneWay(10, data);
    }

    /**
     * Code 22; the remote reads parcel values by position, so these three writes must stay in this
     * order.
     */
    public final void trackViews(IObjectWrapper view, IObjectWrapper clickableViews, IObjectWrapper nonClickableViews) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, view);
        ParcelHelper.writeInterface(data, clickableViews);
        ParcelHelper.writeInterface(data, nonClickableViews);
        transactOneWay(22, data);
    }

    /**
     * Code 5, decoded through VideoControllerHandleStub; this is separate from getVideoController,
     * which uses code 16.
     */
    public final VideoControllerHandle getVideoControllerProxy() throws RemoteException {
        Parcel reply = transactForResult(5, obtainData());
        VideoControllerHandle handle = VideoControllerHandleStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return handle;
    }

    public final void setOverrideClickHandling(IObjectWrapper view) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, view);
        transactOneWay(14, data);
    }

    /**
     * Code 11; ParcelHelper.readBoolean decodes the flag from the reply.
     */
    public final boolean getOverrideImpressionRecording() throws RemoteException {
        Parcel reply = transactForResult(11, obtainData());
        boolean flag = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return flag;
    }

    public final zzeb getVideoController() throws RemoteException {
        Parcel reply = transactForResult(16, obtainData());
        zzeb controller = zzea.zzb(reply.readStrongBinder());
        reply.recycle();
        return controller;
    }

    /**
     * Code 13; the Bundle is rebuilt with Bundle.CREATOR through ParcelHelper.readTypedParcelable.
     */
    public final Bundle getExtras() throws RemoteException {
        Parcel reply = transactForResult(13, obtainData());
        Bundle bundle = (Bundle) ParcelHelper.readTypedParcelable(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }

    public final IObjectWrapper getAdChoicesContent() throws RemoteException {
        Parcel reply = transactForResult(15, obtainData());
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Code 7; Parcel.readString returns null if the remote wrote null.
     */
    public final String getHeadline() throws RemoteException {
        Parcel reply = transactForResult(7, obtainData());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    /**
     * Code 4, with a string reply read as in getHeadline.
     */
    public final String getBody() throws RemoteException {
        Parcel reply = transactForResult(4, obtainData());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    /**
     * Code 6, with a string reply read as in getHeadline.
     */
    public final String getCallToAction() throws RemoteException {
        Parcel reply = transactForResult(6, obtainData());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    /**
     * Code 2, with a string reply read as in getHeadline.
     */
    public final String getAdvertiser() throws RemoteException {
        Parcel reply = transactForResult(2, obtainData());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    /**
     * Code 8; sends the request from obtainData with no arguments.
     */
    public final void recordImpression() throws RemoteException {
        transactOneWay(8, obtainData());
    }

    /**
     * Code 12, with a boolean reply read as in getOverrideImpressionRecording.
     */
    public final boolean getHasVideoContent() throws RemoteException {
        Parcel reply = transactForResult(12, obtainData());
        boolean flag = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return flag;
    }
}
