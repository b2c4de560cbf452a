package unnamed;

/** Told of an asynchronous result: its value, or what it failed with. */
public interface AsyncCallback {
    void onSuccess(Object result);

    void onError(Throwable error);
}
