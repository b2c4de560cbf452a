package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.common.zza;

/** The client side of a remote SignalGeneratorCreator, on GMS's binder proxy base. */
public final class SignalGeneratorCreatorProxy extends zza implements SignalGeneratorCreator {
    public SignalGeneratorCreatorProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.signals.ISignalGeneratorCreator");
    }
}
