package unnamed;

/** Gives the current state that a {@link StateApplier} hands to its listener. */
public interface StateSource {
    Object getState();
}
