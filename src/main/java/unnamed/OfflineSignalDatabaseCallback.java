/*
 * Runs databaseFunction on the database yielded by a future. A failed future, and any exception
 * from the function, becomes a message built from the exception's text and passed to zzm.zzg.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.ads.internal.util.client.zzm;
import com.google.common.util.concurrent.FutureCallback;

public final class OfflineSignalDatabaseCallback implements FutureCallback {
  public final DatabaseFunction databaseFunction;

  public OfflineSignalDatabaseCallback(
          final OfflineSignalFactory offlineSignalFactory, final DatabaseFunction databaseFunction) {
    this.databaseFunction = databaseFunction;
  }

  @Override
  public final void onFailure(final Throwable t) {
    // A null getMessage() still yields a message, because string concatenation appends "null".
    zzm.zzg("Failed to get offline signal database: " + t.getMessage());
  }

  @Override
  public final void onSuccess(final Object o) {
    try {
      // A result that is not an SQLiteDatabase throws ClassCastException, which the catch below
      // turns into a message.
      databaseFunction.apply((SQLiteDatabase)o);
    }
    catch (Exception ex) {
      zzm.zzg("Error executing function on offline signal database: " + ex.getMessage());
    }
  }
}
