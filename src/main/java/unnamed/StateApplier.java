/*
 * Passes its StateSource's current state to each StateListener it is applied to, reading that
 * state at call time rather than at construction.
 */
package unnamed;

public final class StateApplier implements ResultCallback {
    public final StateSource source;

    public StateApplier(StateSource source) {
        this.source = source;
    }

    @Override
    public final void accept(Object obj) {
        StateListener listener = (StateListener) obj;
        listener.onState(this.source.getState());
    }
}
