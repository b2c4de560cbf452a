package unnamed;

public class ChunkedArrayList {

    /**
     * The Chunks are arrays of length 'chunkSize + 1'. The last element of the array is a pointer to
     * the next chunk.
     */
    public final int chunkSize;
    public final Object[] firstChunk;
    public Object[] tailChunk;
    public int size;

    public ChunkedArrayList(int chunkSize) {
        this.chunkSize = chunkSize;
        this.firstChunk = new Object[chunkSize + 1];
        this.tailChunk = firstChunk;
    }

    public void add(Object value) {
        Object[] chunk = this.tailChunk;
        int size = this.size;
        if (size == this.chunkSize) {
            Object[] newTailChunk = new Object[chunkSize + 1];
            chunk[size] = newTailChunk;
            this.tailChunk = newTailChunk;
            size = 0;
            chunk = newTailChunk;
        }
        chunk[size] = value;
        this.size = size + 1;
    }

    /** Applies the predicate to the elements in order and stops at the first one it accepts. */
    public void anyMatch(ObjectPredicate predicate) {
        Object[] chunk = this.firstChunk;
        while (chunk != null) {
            for (int i = 0; i < this.chunkSize; i++) {
                Object elem = chunk[i];
                if (elem != null) {
                    if (predicate.test(elem)) {
                        return;
                    }
                } else {
                    break;
                }
            }
            chunk = (Object[]) chunk[this.chunkSize];
        }
    }

    /**
     * A functional interface that represents a predicate.
     */
    public interface ObjectPredicate extends ValuePredicate {

        /**
         * Tests the predicate on the given value.
         *
         * @param value The value to be tested.
         * @return true if the value satisfies the predicate.
         */
        @Override
        boolean test(Object value);
    }
}
