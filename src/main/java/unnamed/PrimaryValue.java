package unnamed;

import android.os.RemoteException;

/** Runs queued tasks; gives the result a ResultDispatcher hands on. */
public interface PrimaryValue {
    void execute(QueuedTask task);

    Object getResult() throws RemoteException;
}
