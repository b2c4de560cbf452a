package unnamed;

import com.google.android.gms.common.api.Status;

/** Turns a failed call's status into the exception its task fails with (GMS's StatusExceptionMapper). */
public interface ExceptionConverter {
    Exception convert(Status status);
}
