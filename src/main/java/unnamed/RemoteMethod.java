package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The remote work of a Play services call (play-services-base's TaskApiCall, whose doExecute is
 * protected): it runs on the client and completes the task, naming the features it needs.
 */
public interface RemoteMethod {
    void execute(Object client, TaskCompletionSource taskSource) throws RemoteException;

    Feature[] getFeatures();

    boolean autoResolves();
}
