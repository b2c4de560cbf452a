/*
 * On success, casts the result to Screen and passes it the stored key and payload. onFailure does
 * nothing, and the host argument is not kept.
 */
package unnamed;

public final class PairConsumer implements ResultCallback {
    public final Payload payload;
    public final String key;

    public PairConsumer(CallbackHost host, String key, Payload payload) {
        this.key = key;
        this.payload = payload;
    }

    @Override
    public final void onFailure(Throwable e) {
    }

    @Override
    public final void onSuccess(Object result) {
        ((Screen) result).handle(this.key, this.payload);
    }
}
