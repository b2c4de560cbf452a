/*
 * Contract for an item holding a mutable index and an ItemTarget.
 */
package unnamed;

public interface IndexedItem {
    int getIndex();

    ItemTarget getTarget();

    void setIndex(int i);

    void setTarget(ItemTarget itemTarget);
}
