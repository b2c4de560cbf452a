/*
 * Asks the remote pack-sync service, reached through PackSyncService's connector, to sync the
 * given packs for the client's package, with a PackSyncCallback to receive the answer. Of the two
 * TaskCompletionSources taken, the first goes to the superclass and the second is kept. The kept
 * one goes to the callback and is failed if the remote call throws RemoteException.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;

public final class SyncPacksCall extends UnbindCallbackBase {

  public final Map packs;
  public final TaskCompletionSource taskSource;
  public final PackSyncService client;

  public SyncPacksCall(
          PackSyncService client,
          TaskCompletionSource taskSource,
          Map packs, TaskCompletionSource taskSource2
  ) {
    super(taskSource);
    this.packs = packs;
    this.taskSource = taskSource2;
    this.client = client;
  }

  @Override
  public final void run() {
    try {
      // The packs map is converted with toParcelable before crossing the binder.
      PackSyncService.getConnector(client)
              .getService()
              .syncPacks(
                      PackSyncService.getPackageName(client),
                      PackSyncService.toParcelable(packs),
                      new PackSyncCallback(client, taskSource));
    } catch (RemoteException e) {
      PackSyncService.getLogger().logWarning(e, "syncPacks");
      // trySetException does nothing if the task has already completed, so a result already set is
      // kept.
      taskSource.trySetException(new RuntimeException(e));
    }
  }
}
