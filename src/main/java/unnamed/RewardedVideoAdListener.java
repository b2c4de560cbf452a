/*
 * Declares each callback of a rewarded ad's life: load, opening, video playback, reward and close.
 * RewardedVideoAdListenerProxy sends each one as a binder transaction whose code is its place in
 * this list, from 1 for onAdOpened to 11 for onAdImpression.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzbwv;

/** The ads SDK's mediation rewarded-video listener, called across a binder with the ad's wrapper. */
public interface RewardedVideoAdListener extends IInterface {
    void onAdOpened(IObjectWrapper wrapper) throws RemoteException;

    void onAdFailedToShow(IObjectWrapper wrapper, int errorCode) throws RemoteException;

    void onAdClosed(IObjectWrapper wrapper) throws RemoteException;

    void onVideoStarted(IObjectWrapper wrapper) throws RemoteException;

    void onVideoCompleted(IObjectWrapper wrapper) throws RemoteException;

    void onUserEarnedReward(IObjectWrapper wrapper) throws RemoteException;

    /**
     * Carries the reward itself as zzbwv, parcelled after the wrapper, unlike onUserEarnedReward.
     */
    void onUserEarnedRewardWithData(IObjectWrapper wrapper, zzbwv reward) throws RemoteException;

    void onAdLoaded(IObjectWrapper wrapper) throws RemoteException;

    void onAdFailedToLoad(IObjectWrapper wrapper, int errorCode) throws RemoteException;

    void onAdLeftApplication(IObjectWrapper wrapper) throws RemoteException;

    void onAdImpression(IObjectWrapper wrapper) throws RemoteException;
}
