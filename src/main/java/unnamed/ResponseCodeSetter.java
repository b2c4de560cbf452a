/*
 * Remote call step that casts its argument to a ResponseCodeReceiver and hands it the response
 * code captured at construction.
 */
package unnamed;

import android.os.RemoteException;

public final class ResponseCodeSetter implements RemoteCallConsumer {
    public final int code;

    public ResponseCodeSetter(int i) {
        this.code = i;
    }

    @Override
    public final void accept(Object obj) throws RemoteException {
        ((ResponseCodeReceiver) obj).onResponseCode(this.code);
    }
}
