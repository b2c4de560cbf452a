package unnamed;

/** A supplied result. */
public class SuppliedResult {
}
