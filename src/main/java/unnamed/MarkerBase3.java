/*
 * An empty abstract class declaring no members; it can only be extended.
 */
package unnamed;

public abstract class MarkerBase3 {
}
