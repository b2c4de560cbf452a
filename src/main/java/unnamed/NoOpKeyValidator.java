/*
 * accept only casts its argument to CallbackValue and does nothing else.
 */
package unnamed;

public final class NoOpKeyValidator implements ResultCallback {
    @Override
    public final void accept(Object parameter) {
        CallbackValue value = (CallbackValue) parameter;
    }
}
