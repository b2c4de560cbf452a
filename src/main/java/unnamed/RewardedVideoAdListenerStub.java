/*
 * Binder stub for a rewarded-video listener. asInterface turns an IBinder into a
 * RewardedVideoAdListener: it returns the local object when queryLocalInterface finds one of that
 * type under the descriptor, and a RewardedVideoAdListenerProxy otherwise. dispatchTransaction
 * decodes an incoming call by its code. It reads an IObjectWrapper from a strong binder plus any
 * int or parcelable argument, checks the parcel through ParcelHelper, and calls the matching
 * listener method. For codes 1 to 12 it writes a no-exception reply and returns true; any other
 * code returns false.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzbwv;

public abstract class RewardedVideoAdListenerStub extends Stub
    implements RewardedVideoAdListener {
  public static RewardedVideoAdListener asInterface(IBinder iBinder) {
    // A null binder gives a null listener rather than a proxy.
    if (iBinder == null) {
      return null;
    }
    IInterface queryLocalInterface =
        iBinder.queryLocalInterface("com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
    // A local object that is not a RewardedVideoAdListener falls through and is wrapped in a proxy
    // like a remote binder.
    if (queryLocalInterface instanceof RewardedVideoAdListener) {
      return (RewardedVideoAdListener) queryLocalInterface;
    }
    return new RewardedVideoAdListenerProxy(iBinder);
  }

  public RewardedVideoAdListenerStub() {
    // This descriptor must equal the one queried in asInterface for the local lookup to find this
    // stub.
    super("com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    switch (code) {
      case 1: {
        // Reads must follow the order the sender wrote: the binder first, then any int or
        // parcelable.
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
        ParcelHelper.enforceNoDataAvail(data);
        onAdOpened(wrapper);
        break;
      }
      case 2: {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
        // The int is read after the binder, matching the write order, and is handed to the
        // listener unchanged.
        int readInt = data.readInt();
        ParcelHelper.enforceNoDataAvail(data);
        onAdFailedToShow(wrapper, readInt);
        break;
      }
      case 3: {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
        ParcelHelper.enforceNoDataAvail(data);
        onAdClosed(wrapper);
        break;
      }
      case 4: {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
        ParcelHelper.enforceNoDataAvail(data);
        onVideoStarted(wrapper);
        break;
      }
      case 5: {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
        ParcelHelper.enforceNoDataAvail(data);
        onVideoCompleted(wrapper);
        break;
      }
      case 6: {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
        ParcelHelper.enforceNoDataAvail(data);
        onUserEarnedReward(wrapper);
        break;
      }
      case 7: {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
        // The parcelable is read through zzbwv.CREATOR and passed as the reward argument.
        zzbwv reward = (zzbwv) ParcelHelper.readTypedParcelable(data, zzbwv.CREATOR);
        ParcelHelper.enforceNoDataAvail(data);
        onUserEarnedRewardWithData(wrapper, reward);
        break;
      }
      case 8: {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
        ParcelHelper.enforceNoDataAvail(data);
        onAdLoaded(wrapper);
        break;
      }
      case 9: {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
        int readInt = data.readInt();
        ParcelHelper.enforceNoDataAvail(data);
        onAdFailedToLoad(wrapper, readInt);
        break;
      }
      case 10: {
        IObjectWrapper wrapper =
            IObjectWrapper.Stub.asInterface(data.readStrongBinder());
        ParcelHelper.enforceNoDataAvail(data);
        onAdLeftApplication(wrapper);
        break;
      }
      case 11: {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
        ParcelHelper.enforceNoDataAvail(data);
        onAdImpression(wrapper);
        break;
      }
      case 12: {
        Bundle bundle = (Bundle) ParcelHelper.readTypedParcelable(data, Bundle.CREATOR);
        ParcelHelper.enforceNoDataAvail(data);
        break;
      }
      default:
        // An unknown code writes no reply and returns false.
        return false;
    }
    // The reply is written only after the listener method returns; if it throws, this line is
    // skipped.
    reply.writeNoException();
    return true;
  }
}
