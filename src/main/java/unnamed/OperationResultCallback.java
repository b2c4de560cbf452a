/*
 * Installs an operation result as the owner Operation's current result, holding the owner's lock.
 * On success it detaches the previous result before attaching the new one, and on cancel it clears
 * the current result to null.
 */
package unnamed;

public final class OperationResultCallback implements OperationCallback {
    public final Operation owner;

    public OperationResultCallback(Operation operation) {
        this.owner = operation;
    }

    @Override
    public final void onCancelled() {
        // Locking on the owner keeps the clear from interleaving with a concurrent onSuccess swap.
        synchronized (this.owner) {
            Operation.setCurrent(this.owner, null);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        OperationResult result = (OperationResult) obj;
        synchronized (this.owner) {
            if (Operation.getCurrent(this.owner) != null) {
                Operation.getCurrent(this.owner).detach();
            }
            Operation.setCurrent(this.owner, result);
            Operation.getCurrent(this.owner).attach();
        }
    }
}
