/*
 * Binder stub base whose asInterface turns an IBinder into an ILmdOverlayService, returning the
 * local object when one is found and a proxy otherwise.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.common.zzb;

public abstract class LmdOverlayServiceStub extends zzb implements ILmdOverlayService {
    public static ILmdOverlayService asInterface(IBinder iBinder) {
        // A null binder yields null instead of a proxy.
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface returns an object only when the binder is local and registered under
        // this descriptor.
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.lmd.protocol.ILmdOverlayService");
        if (iInterfaceQueryLocalInterface instanceof ILmdOverlayService) {
            return (ILmdOverlayService) iInterfaceQueryLocalInterface;
        }
        // A remote binder is wrapped so that calls go through the proxy.
        return new LmdOverlayServiceProxy(iBinder);
    }

    protected LmdOverlayServiceStub() {
        super(null);
    }
}
