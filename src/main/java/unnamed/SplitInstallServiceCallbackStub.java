/*
 * Receives binder transactions for the split-install service callback interface and turns each
 * transaction code into a typed callback. The descriptor string given to the base class names that
 * interface. zza reads the arguments for codes 2 through 13 from the Parcel, calls zzc.zzb on it,
 * and then calls the matching abstract callback for a subclass to implement. Any other code
 * returns false, and no callback runs.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.internal.common.zzb;
import com.google.android.gms.internal.common.zzc;

import java.util.ArrayList;

public abstract class SplitInstallServiceCallbackStub extends zzb implements ServiceCallback, SplitInstallCallbacks {
    public SplitInstallServiceCallbackStub() {
        super("com.google.android.play.core.splitinstall.protocol.ISplitInstallServiceCallback");
    }

    @Override
    protected final boolean zza(int code, Parcel parcel, Parcel reply, int flags) {
        // Codes 2 to 5 carry an int followed by a Bundle; codes 6 and 8 to 13 carry only a Bundle;
        // code 7 carries a typed list of Bundles.
        switch (code) {
            case 2: {
                // Arguments are read in the order the sender wrote them, the int before the
                // Bundle, so the read order must not change.
                int readInt = parcel.readInt();
                Bundle bundle = (Bundle) zzc.zza(parcel, Bundle.CREATOR);
                // Every case calls zzc.zzb after reading its arguments and before the callback.
                zzc.zzb(parcel);
                onInstallStateChanged(readInt, bundle);
                // Returning true marks the transaction as handled; nothing is written to reply in
                // any case.
                return true;
            }
            case 3: {
                int readInt = parcel.readInt();
                Bundle bundle = (Bundle) zzc.zza(parcel, Bundle.CREATOR);
                zzc.zzb(parcel);
                onInstallProgress(readInt, bundle);
                return true;
            }
            case 4: {
                int readInt = parcel.readInt();
                Bundle bundle = (Bundle) zzc.zza(parcel, Bundle.CREATOR);
                zzc.zzb(parcel);
                onInstallStart(readInt, bundle);
                return true;
            }
            case 5: {
                int readInt = parcel.readInt();
                Bundle bundle = (Bundle) zzc.zza(parcel, Bundle.CREATOR);
                zzc.zzb(parcel);
                onModuleProgress(readInt, bundle);
                return true;
            }
            case 6: {
                Bundle bundle = (Bundle) zzc.zza(parcel, Bundle.CREATOR);
                zzc.zzb(parcel);
                onModuleDownloadBundle(bundle);
                return true;
            }
            case 7: {
                // createTypedArrayList rebuilds each element with Bundle.CREATOR, and it returns
                // null if the sender wrote a null list.
                ArrayList list = parcel.createTypedArrayList(Bundle.CREATOR);
                zzc.zzb(parcel);
                onBundlesReceived(list);
                return true;
            }
            case 8: {
                Bundle bundle = (Bundle) zzc.zza(parcel, Bundle.CREATOR);
                zzc.zzb(parcel);
                onStateReceived(bundle);
                return true;
            }
            case 9: {
                Bundle bundle = (Bundle) zzc.zza(parcel, Bundle.CREATOR);
                zzc.zzb(parcel);
                onCancelled(bundle);
                return true;
            }
            case 10: {
                Bundle bundle = (Bundle) zzc.zza(parcel, Bundle.CREATOR);
                zzc.zzb(parcel);
                onDeferredInstall(bundle);
                return true;
            }
            case 11: {
                Bundle bundle = (Bundle) zzc.zza(parcel, Bundle.CREATOR);
                zzc.zzb(parcel);
                onDeferredUninstall(bundle);
                return true;
            }
            case 12: {
                Bundle bundle = (Bundle) zzc.zza(parcel, Bundle.CREATOR);
                zzc.zzb(parcel);
                onCompleteInstall(bundle);
                return true;
            }
            case 13: {
                Bundle bundle = (Bundle) zzc.zza(parcel, Bundle.CREATOR);
                zzc.zzb(parcel);
                onGetSession(bundle);
                return true;
            }
            default:
                // Codes outside 2 to 13, such as 1 or 14, return false without calling any
                // callback.
                return false;
        }
    }
}
