/*
 * Declares abstract callbacks for the outcome of an API call and holds a status code fixed at
 * construction. toStatus turns a RemoteException into a Status whose message is the exception's
 * simple class name, a colon and its localized message.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zaad;
import com.google.android.gms.common.api.internal.zabq;

public abstract class ApiResultHandler {
  public final int statusCode;
  
  public ApiResultHandler(int statusCode) {
    this.statusCode = statusCode;
  }
  
  public abstract void onFailure(Exception exception);
  
  public abstract void onSuccess(zabq connection) throws DeadObjectException;
  
  public abstract void onSuccessWithFlag(zaad tracker, boolean flag);
  
  public abstract void onResult(Status status);
  
  public static Status toStatus(RemoteException exception) {
    String str = exception.getClass().getSimpleName();
    String message = exception.getLocalizedMessage();
    // The capacity matches the final length exactly. String.valueOf writes "null" for a missing
    // message, so the message part is never left out.
    StringBuilder stringBuilder = new StringBuilder(String.valueOf(str).length() + 2 + String.valueOf(message).length());
    stringBuilder.append(str);
    stringBuilder.append(": ");
    stringBuilder.append(message);
    return new Status(19, stringBuilder.toString());
  }
}
