/*
 * Empty abstract class with no members; subclasses inherit only its type.
 */
package unnamed;

public abstract class MarkerBase2 {
}
