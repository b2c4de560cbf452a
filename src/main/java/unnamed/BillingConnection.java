package unnamed;

/** The billing client connection that a billing callback is made for. */
public interface BillingConnection {
}
