package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

/** The signals a remote ads service task waits for: set by its callback (zzc), or failed (zzd). */
public final class SignalFuture extends AbstractFuture<Object> {
    public boolean zzc(Object signals) {
        return set(signals);
    }

    public boolean zzd(Throwable error) {
        return setException(error);
    }
}
