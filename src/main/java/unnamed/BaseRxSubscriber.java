package unnamed;

public abstract class BaseRxSubscriber extends n48 implements c58 {
}
