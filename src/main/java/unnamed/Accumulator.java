/*
 * Growable array buffer: add and addAll call ensureCapacity before writing at index size, so
 * contents always has room and its first size slots hold the items.
 */
package unnamed;

import java.util.Arrays;

/** Collects items in a growing array: {@code contents} holds them, {@code size} counts them. */
public abstract class Accumulator {
    public Object[] contents;
    public int size;

    public Accumulator(int initialCapacity) {
        this.contents = new Object[initialCapacity];
    }

    private void ensureCapacity(int minCapacity) {
        if (contents.length < minCapacity) {
            // Doubling plus one lets a zero capacity grow: 0 needing 1 becomes 1, then 3, then 7.
            contents = Arrays.copyOf(contents, Math.max(minCapacity, contents.length * 2 + 1));
        }
    }

    public Accumulator add(Object item) {
        ensureCapacity(size + 1);
        contents[size++] = item;
        return this;
    }

    public void addAll(Object[] items, int count) {
        ensureCapacity(size + count);
        System.arraycopy(items, 0, contents, size, count);
        size += count;
    }
}
