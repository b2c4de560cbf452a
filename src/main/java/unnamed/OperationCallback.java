package unnamed;

/** Told how an Operation ended: with a result, or cancelled. */
public interface OperationCallback {
    void onSuccess(Object result);

    void onCancelled();
}
