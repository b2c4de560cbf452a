package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;

public abstract class SplitInstallServiceCallbackStub extends BinderStub implements ServiceCallback {
    public SplitInstallServiceCallbackStub() {
        super("com.google.android.play.core.splitinstall.protocol.ISplitInstallServiceCallback");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        switch (i) {
            case 2: {
                int readInt = parcel.readInt();
                Bundle bundle = (Bundle) ParcelHelper.createTyped(parcel, Bundle.CREATOR);
                ParcelHelper.verifyEnd(parcel);
                onInstallStateChanged(readInt, bundle);
                return true;
            }
            case 3: {
                int readInt = parcel.readInt();
                Bundle bundle = (Bundle) ParcelHelper.createTyped(parcel, Bundle.CREATOR);
                ParcelHelper.verifyEnd(parcel);
                onInstallProgress(readInt, bundle);
                return true;
            }
            case 4: {
                int readInt = parcel.readInt();
                Bundle bundle = (Bundle) ParcelHelper.createTyped(parcel, Bundle.CREATOR);
                ParcelHelper.verifyEnd(parcel);
                onInstallStart(readInt, bundle);
                return true;
            }
            case 5: {
                int readInt = parcel.readInt();
                Bundle bundle = (Bundle) ParcelHelper.createTyped(parcel, Bundle.CREATOR);
                ParcelHelper.verifyEnd(parcel);
                onModuleProgress(readInt, bundle);
                return true;
            }
            case 6: {
                Bundle bundle = (Bundle) ParcelHelper.createTyped(parcel, Bundle.CREATOR);
                ParcelHelper.verifyEnd(parcel);
                onModuleDownloadBundle(bundle);
                return true;
            }
            case 7: {
                ArrayList list = parcel.createTypedArrayList(Bundle.CREATOR);
                ParcelHelper.verifyEnd(parcel);
                onBundlesReceived(list);
                return true;
            }
            case 8: {
                Bundle bundle = (Bundle) ParcelHelper.createTyped(parcel, Bundle.CREATOR);
                ParcelHelper.verifyEnd(parcel);
                onStateReceived(bundle);
                return true;
            }
            case 9: {
                Bundle bundle = (Bundle) ParcelHelper.createTyped(parcel, Bundle.CREATOR);
                ParcelHelper.verifyEnd(parcel);
                onCancelled(bundle);
                return true;
            }
            case 10: {
                Bundle bundle = (Bundle) ParcelHelper.createTyped(parcel, Bundle.CREATOR);
                ParcelHelper.verifyEnd(parcel);
                onDeferredInstall(bundle);
                return true;
            }
            case 11: {
                Bundle bundle = (Bundle) ParcelHelper.createTyped(parcel, Bundle.CREATOR);
                ParcelHelper.verifyEnd(parcel);
                onDeferredUninstall(bundle);
                return true;
            }
            case 12: {
                Bundle bundle = (Bundle) ParcelHelper.createTyped(parcel, Bundle.CREATOR);
                ParcelHelper.verifyEnd(parcel);
                onCompleteInstall(bundle);
                return true;
            }
            case 13: {
                Bundle bundle = (Bundle) ParcelHelper.createTyped(parcel, Bundle.CREATOR);
                ParcelHelper.verifyEnd(parcel);
                onGetSession(bundle);
                return true;
            }
            default:
                return false;
        }
    }
}
