package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.jvm.functions.Function1;

/**
 * Handler that can be attached to an event source to be notified at most once when this event
 * occurs.
 */
public final class InvokeOnceHandler extends EventHandlerNode {
    /**
     * The field name must match the volatile field below exactly, or creating the updater fails at
     * class load.
     */
    public static final AtomicIntegerFieldUpdater invokedUpdater = AtomicIntegerFieldUpdater
            .newUpdater(InvokeOnceHandler.class, "_invoked$volatile");

    public final Function1 handler;
    private volatile int _invoked$volatile;

    public InvokeOnceHandler(Function1 handler) {
        this.handler = handler;
        this._invoked$volatile = 0;
    }

    public static final AtomicIntegerFieldUpdater getInvokedUpdater() {
        return invokedUpdater;
    }

    @Override
    public boolean runsOnCancel() {
        return true;
    }

    @Override
    public void handle(Throwable cause) {
        // The CAS from 0 to 1 lets exactly one concurrent call run the handler.
        if (getInvokedUpdater().compareAndSet(this, 0, 1)) {
            this.handler.invoke(cause);
        }
    }
}
