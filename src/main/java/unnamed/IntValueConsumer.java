/*
 * Stores one int and delivers it to the ValueListener that accept receives; any other argument
 * type throws ClassCastException.
 */
package unnamed;

import android.os.RemoteException;

public final class IntValueConsumer implements RemoteConsumer {
    public final int value;

    public IntValueConsumer(int value) {
        this.value = value;
    }

    @Override
    public final void accept(Object obj) throws RemoteException {
        ((ValueListener) obj).onValue(this.value);
    }
}
