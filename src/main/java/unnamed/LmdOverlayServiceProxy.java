package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.common.zza;

/** The client side of a remote ILmdOverlayService, on GMS's binder proxy base. */
public final class LmdOverlayServiceProxy extends zza implements ILmdOverlayService {
    public LmdOverlayServiceProxy(IBinder binder) {
        super(binder, "com.google.android.play.core.lmd.protocol.ILmdOverlayService");
    }
}
