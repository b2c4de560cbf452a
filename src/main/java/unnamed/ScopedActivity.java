/*
 * Exposes a scope handle and whether the activity is active.
 */
package unnamed;

public interface ScopedActivity {
    ScopeHandle getScope();

    boolean isActive();
}
