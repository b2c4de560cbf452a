/*
 * Runnable that applies its stored Boolean to a FlagController through updateFlag, always passing
 * true as the third argument.
 */
package unnamed;

public final class BooleanUpdateTask implements Runnable {
    public final Boolean value;
    public final FlagController owner;

    public BooleanUpdateTask(final FlagController owner, final Boolean value) {
        this.value = value;
        this.owner = owner;
    }

    @Override
    public final void run() {
        FlagController.updateFlag(this.owner, this.value, true);
    }
}
