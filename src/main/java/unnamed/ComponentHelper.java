package unnamed;

/** A helper ComponentFactory hands to the component it builds; it names no members. */
public interface ComponentHelper {
}
