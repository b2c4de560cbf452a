package unnamed;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

/**
 * A call queued on a Play services API client (play-services-base's zac/zai, which it keeps
 * obfuscated): its request code, and what it does when it runs, fails or throws, the features it
 * needs and how its task is tracked.
 */
public abstract class CallTaskBase {
    public final int requestCode;

    public CallTaskBase(int requestCode) {
        this.requestCode = requestCode;
    }

    public abstract void onFailure(Status status);

    public abstract void onException(Exception exception);

    public abstract Feature[] getRequiredFeatures(ClientContext clientContext);

    public abstract boolean autoResolvesFeatures(ClientContext clientContext);

    public abstract void doExecute(ClientContext clientContext) throws android.os.DeadObjectException;

    public abstract void notifyListener(ListenerHolder listenerHolder, boolean deliverResultImmediately);
}
