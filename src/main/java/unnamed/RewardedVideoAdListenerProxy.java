/*
 * Turns each listener callback into one binder call on the remote object. Every method funnels
 * into send with its code, so the wire layout is kept in one place. Each parcel starts with the
 * interface token and the wrapper's binder. The error code follows only for codes 2 and 9, and
 * code 7 appends a presence flag and the reward.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzbwv;

/**
 * The remote side of {@link RewardedVideoAdListener}: each call is sent as the transaction that
 * {@link RewardedVideoAdListenerStub} reads (codes 1 to 11: the wrapper's binder, then its argument).
 */
public final class RewardedVideoAdListenerProxy implements RewardedVideoAdListener {
    /**
     * The interface token written first in every call; the receiving stub reads it before the
     * arguments, so both sides must use the same string.
     */
    private static final String DESCRIPTOR =
            "com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener";
    private final IBinder remote;

    public RewardedVideoAdListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * number is written only when non-null, so the boxed Integer both carries the error code and
     * marks which calls have one; reward is looked at only for code 7.
     */
    private void send(int code, IObjectWrapper wrapper, Integer number, zzbwv reward) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // A null wrapper goes out as a null binder, so the layout stays the same for the
            // reader.
            data.writeStrongBinder(wrapper == null ? null : wrapper.asBinder());
            if (number != null) {
                data.writeInt(number);
            }
            // Code 7 writes 0 when there is no reward, or 1 followed by the reward's own fields,
            // so the reader knows whether a reward follows.
            if (code == 7) {
                if (reward == null) {
                    data.writeInt(0);
                } else {
                    data.writeInt(1);
                    reward.writeToParcel(data, 0);
                }
            }
            // Flag 0 makes the call wait for the reply, and readException then rethrows here an
            // exception the remote side wrote into it.
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onAdOpened(IObjectWrapper wrapper) throws RemoteException {
        send(1, wrapper, null, null);
    }

    @Override
    public void onAdFailedToShow(IObjectWrapper wrapper, int errorCode) throws RemoteException {
        send(2, wrapper, errorCode, null);
    }

    @Override
    public void onAdClosed(IObjectWrapper wrapper) throws RemoteException {
        send(3, wrapper, null, null);
    }

    @Override
    public void onVideoStarted(IObjectWrapper wrapper) throws RemoteException {
        send(4, wrapper, null, null);
    }

    @Override
    public void onVideoCompleted(IObjectWrapper wrapper) throws RemoteException {
        send(5, wrapper, null, null);
    }

    @Override
    public void onUserEarnedReward(IObjectWrapper wrapper) throws RemoteException {
        send(6, wrapper, null, null);
    }

    @Override
    public void onUserEarnedRewardWithData(IObjectWrapper wrapper, zzbwv reward) throws RemoteException {
        // The reward goes in send's reward slot, not number, so only the code-7 branch writes it.
        send(7, wrapper, null, reward);
    }

    @Override
    public void onAdLoaded(IObjectWrapper wrapper) throws RemoteException {
        send(8, wrapper, null, null);
    }

    @Override
    public void onAdFailedToLoad(IObjectWrapper wrapper, int errorCode) throws RemoteException {
        send(9, wrapper, errorCode, null);
    }

    @Override
    public void onAdLeftApplication(IObjectWrapper wrapper) throws RemoteException {
        send(10, wrapper, null, null);
    }

    @Override
    public void onAdImpression(IObjectWrapper wrapper) throws RemoteException {
        send(11, wrapper, null, null);
    }
}
