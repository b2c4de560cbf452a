/*
 * Callback that casts its result to ListenerClient and does nothing else.
 */
package unnamed;

public final class EmptyBinding implements ResultCallback {
    public EmptyBinding(ResultHolder2 resultHolder2, ListenerOptions listenerOptions) {
    }

    @Override
    public final void onResult(Object obj) {
        ListenerClient client = (ListenerClient) obj;
    }
}
