/*
 * An immutable holder. Its five public final fields are set only by the constructor from its
 * arguments, so readers access them directly, with no getters.
 */
package unnamed;

/** What SupplierBundleFactory builds: what its five suppliers gave, in order. */
public final class SupplierBundle {
    public final Object token;
    public final Object name;
    public final ActionResult actionResult;
    public final Object postAgent;
    public final String label;

    public SupplierBundle(Object token, Object name, ActionResult actionResult, Object postAgent, String label) {
        this.token = token;
        this.name = name;
        this.actionResult = actionResult;
        this.postAgent = postAgent;
        this.label = label;
    }
}
