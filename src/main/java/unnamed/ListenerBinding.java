/*
 * Callback that, on receiving a ListenerClient, registers the stored target with the stored config
 * on it.
 */
package unnamed;

public final class ListenerBinding implements ResultCallback {
    public final ListenerConfig config;
    public final ResultHolder2 target;

    public ListenerBinding(ResultHolder2 resultHolder2, ListenerConfig listenerConfig) {
        this.target = resultHolder2;
        this.config = listenerConfig;
    }

    @Override
    public final void onResult(Object obj) {
        ListenerClient client = (ListenerClient) obj;
        // The cast above throws ClassCastException unless the result is a ListenerClient.
        client.addListener(this.target, this.config);
        int i = this.config.mode;
    }
}
