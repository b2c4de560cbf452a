package unnamed;

/** A subscription. */
public interface SubscriptionHandle {
}
