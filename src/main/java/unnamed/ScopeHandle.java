package unnamed;

/** A scope. */
public interface ScopeHandle {
}
