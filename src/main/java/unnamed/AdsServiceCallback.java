/*
 * Remote callback interface that a bound service calls to report a loaded ad, an integer error
 * code, or a load that carries ad info.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdsServiceCallback extends IInterface {
  void onLoad(LoadInfo adInfo) throws RemoteException;

  void onErrorCode(int errorCode) throws RemoteException;

  void onAdLoadedWithInfo(com.google.android.gms.ads.internal.client.zze adInfo)
      throws RemoteException;
}
