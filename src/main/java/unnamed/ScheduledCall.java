/*
 * Runnable that passes the owner's target and the stored index to Dispatcher.handle; both values
 * are bound at construction.
 */
package unnamed;

public final class ScheduledCall implements Runnable {
    public final Owner owner;
    public final int index;

    public ScheduledCall(Owner owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void run() {
        Dispatcher.handle(owner.target, index);
    }
}
