package unnamed;

import java.util.function.Consumer;

public final class CallbackAdapter2 implements Consumer {

    /**
     * All arguments are ignored.
     */
    public CallbackAdapter2(ResultSource source, boolean flag, int value) {
    }

    // The result is only type-checked; nothing else is done with it.
    @Override
    public final void accept(Object o) {
        // A wrong type throws ClassCastException here.
        CallResult result = (CallResult) o;
    }

}
