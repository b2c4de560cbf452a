/*
 * Runs a RemoteMethod against the connected client, with taskSource carrying the outcome. A
 * failure arrives in one of three ways: as a Status turned into an exception by
 * exceptionConverter, as a plain exception, or through doExecute's own catches. Each path uses
 * trySetException, so only the first result reaches the task. Required features and
 * auto-resolution both come from the method.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class WriteTask extends CallTaskBase {

  public final TaskCompletionSource taskSource;
  public final RemoteMethod method;
  public final ExceptionConverter exceptionConverter;

  public WriteTask(
          int requestCode,
          RemoteMethod method,
          TaskCompletionSource taskSource,
          ExceptionConverter exceptionConverter
  ) {
    super(requestCode);
    this.taskSource = taskSource;
    this.method = method;
    this.exceptionConverter = exceptionConverter;

    // Request code 2 combined with an auto-resolving method is rejected at construction, before
    // any call runs.
    if (requestCode == 2 && method.autoResolves()) {
      throw new IllegalArgumentException(
              "Best-effort write calls cannot pass methods that should auto-resolve missing features.");
    }
  }

  @Override
  public final void onFailure(Status status) {
    // exceptionConverter decides which exception type the task fails with for a given Status.
    taskSource.trySetException(exceptionConverter.convert(status));
  }

  @Override
  public final void onException(Exception exception) {
    taskSource.trySetException(exception);
  }

  @Override
  public final Feature[] getRequiredFeatures(ClientContext clientContext) {
    return method.getFeatures();
  }

  @Override
  public final boolean autoResolvesFeatures(ClientContext clientContext) {
    return method.autoResolves();
  }

  @Override
  public final void doExecute(ClientContext clientContext) {
    // DeadObjectException is a subclass of RemoteException, so its catch must come first or the
    // broader catch would take it.
    try {
      method.execute(clientContext.getClient(), taskSource);
    } catch (DeadObjectException e) {
      // Passed on unchanged so the caller can handle the lost connection.
      throw sneakyThrow(e);
    } catch (RemoteException e) {
      // Other remote failures are turned into a Status and go through onFailure, so
      // exceptionConverter shapes them too.
      onFailure(StatusUtils.toStatus(e));
    } catch (RuntimeException e) {
      taskSource.trySetException(e);
    }
  }

  @Override
  public final void notifyListener(ListenerHolder listenerHolder, boolean deliverResultImmediately) {
    // The listener holder receives taskSource itself along with the immediate-delivery flag.
    listenerHolder.notifyListener(taskSource, deliverResultImmediately);
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased at run time, so the original checked exception is
    // thrown. The declared return type only lets callers write "throw sneakyThrow(e)"; the method
    // never returns.
    throw (T) thrown;
  }
}
