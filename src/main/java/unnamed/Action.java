package unnamed;

/** An action that completes with a result. */
public interface Action {
    Object complete();
}
