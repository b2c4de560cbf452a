package unnamed;

import android.os.Bundle;
import com.google.android.gms.tasks.TaskCompletionSource;

/** A request sent to a remote service: its id, what it asks and its data; the answer completes {@link #task}. */
public abstract class RpcRequest {
    public final int id;
    public final int what;
    public final Bundle data;
    public final TaskCompletionSource task = new TaskCompletionSource();

    public RpcRequest(int id, int what, Bundle data) {
        this.id = id;
        this.what = what;
        this.data = data;
    }

    public abstract void handleResponse(Bundle bundle);

    public abstract boolean isOneWay();

    public void complete(Object result) {
        task.setResult(result);
    }
}
