package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Auth service proxy.
 */
public final class AuthServiceProxy extends ServiceProxyBase implements IInterface {
    /**
     * Create an AuthServiceProxy with an IBinder.
     * @param binder the IBinder.
     */
    public AuthServiceProxy(IBinder binder) {
        // The base class receives the binder together with this service's interface descriptor
        // string.
        super(binder, "com.google.android.gms.auth.api.internal.IAuthService");
    }
}
