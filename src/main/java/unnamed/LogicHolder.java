package unnamed;

/** Holds a piece of logic ({@link LogicWrapper}, {@link LogicWrapper2}). */
public interface LogicHolder {
}
