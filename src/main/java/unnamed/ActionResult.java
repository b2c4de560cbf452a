package unnamed;

/** The action result a SupplierBundle holds; it names no members. */
public interface ActionResult {
}
