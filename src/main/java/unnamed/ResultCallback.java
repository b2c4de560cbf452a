package unnamed;

import android.os.RemoteException;

/**
 * Told of the outcome of a call. Implementers override the forms they take: a result
 * ({@code onResult}, {@code accept}, {@code process}), a success or a failure; the others ignore it.
 */
public interface ResultCallback {
    default void onResult(Object result) throws RemoteException {
    }

    default void accept(Object value) {
    }

    default void process(Object response) {
    }

    default void onSuccess(Object result) {
    }

    default void onFailure(Throwable throwable) {
    }
}
