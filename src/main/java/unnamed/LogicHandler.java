package unnamed;

/** The logic that {@link LogicWrapper2} holds. */
public interface LogicHandler {
}
