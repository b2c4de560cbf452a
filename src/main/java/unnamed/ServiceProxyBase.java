package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/** A binder proxy: holds the remote binder and the interface descriptor its calls carry. */
public abstract class ServiceProxyBase implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    protected ServiceProxyBase(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
