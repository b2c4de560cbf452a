/*
 * Immutable hash set that keeps its elements twice: in order in a flat array for iteration and
 * copying, and in an open-addressed table for membership checks. The hash code is computed
 * beforehand and passed in, so hashing costs nothing.
 */
package unnamed;

import java.util.Iterator;

public final class HashedImmutableSet extends ImmutableSetBase {

  public static final Object[] EMPTY_ARRAY = new Object[0];

  /**
   * The empty table makes contains return false without probing.
   */
  static final HashedImmutableSet EMPTY_SET =
      new HashedImmutableSet(EMPTY_ARRAY, 0, EMPTY_ARRAY, 0, 0);

  final transient Object[] elements;
  final transient Object[] table;
  public final transient int mask;
  public final transient int hashValue;

  public final transient int elementCount;

  public HashedImmutableSet(
      Object[] elements, int hashValue, Object[] table, int mask, int elementCount) {
    this.elements = elements;
    this.hashValue = hashValue;
    this.table = table;
    this.mask = mask;
    this.elementCount = elementCount;
  }

  @Override
  public final boolean contains(Object target) {
    // Null never matches, and an empty table has nothing to probe.
    if (target != null && table.length != 0) {
      // linear probing through the hash table
      for (int i = HashMixer.smear(target.hashCode()); ; i++) {
        // Masking wraps the probe index back into the table. The loop ends only at a null slot or
        // a match, so the table must always keep at least one null slot, and mask must stay below
        // the table length.
        Object candidate = table[i & mask];
        if (candidate == null) {
          return false; // end of bucket (`null` in the hash table)
        } else if (candidate.equals(target)) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return hashValue;
  }

  @Override
  public final Iterator iterator() {
    return asList().listIterator(0);
  }

  @Override
  public final int size() {
    return elementCount;
  }

  @Override
  public final int copyIntoArray(Object[] dst, int offset) {
    // Elements are copied to dst starting at the given offset.
    System.arraycopy(elements, 0, dst, offset, elementCount);
    // Returns the next free index, e.g. offset 2 with 3 elements gives 5.
    return offset + elementCount;
  }

  @Override
  public final int arrayEnd() {
    // Elements fill the backing array from index 0 up to elementCount.
    return elementCount;
  }

  @Override
  public final int arrayStart() {
    return 0;
  }

  @Override
  public final ReadOnlyIterator readOnlyIterator() {
    return asList().listIterator(0);
  }

  @Override
  public final boolean isView() {
    throw null;
  }

  @Override
  public final Object[] internalArray() {
    return elements;
  }

  @Override
  public final boolean hashCodeIsCheap() {
    return true;
  }

  @Override
  public final ImmutableListBase createList() {
    return ImmutableListBase.of(elements, elementCount);
  }
}
