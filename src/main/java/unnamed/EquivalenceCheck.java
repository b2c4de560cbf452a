/*
 * A single-method test of whether two ComparedItem values count as equivalent.
 */
package unnamed;

public interface EquivalenceCheck {
    boolean isEquivalent(ComparedItem first, ComparedItem second);
}
