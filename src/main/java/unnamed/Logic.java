package unnamed;

/** The logic that {@link LogicWrapper} holds. */
public interface Logic {
}
