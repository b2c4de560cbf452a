/*
 * Walks a float array from index zero as a Kotlin FloatIterator.
 */
package unnamed;

import kotlin.collections.FloatIterator;

import java.util.NoSuchElementException;

public final class FloatArrayIterator extends FloatIterator {
    public final float[] array;
    public int position;

    public FloatArrayIterator(float[] array) {
        super();
        NullChecks.checkParameter(array, "array");
        this.array = array;
    }

    @Override
    public float nextFloat() {
        int index;
        try {
            index = this.position++;
            return this.array[index];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Past the end, the increment is undone so position stays at the array length and
            // hasNext stays false; the index error becomes NoSuchElementException.
            --this.position;
            String message = e.getMessage();
            throw new NoSuchElementException(message);
        }
    }

    @Override
    public boolean hasNext() {
        return this.position < this.array.length;
    }
}
