package unnamed;

/** Base of {@link BillingBaseEvent}. */
public abstract class ProtoBase {
}
