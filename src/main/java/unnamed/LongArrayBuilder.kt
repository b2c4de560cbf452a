/*
 * Collects unsigned longs in a growable buffer, with size counting the filled slots, and build
 * returns a copy cut to that count.
 */
package unnamed

import kotlin.ULong

@OptIn(ExperimentalUnsignedTypes::class)
class LongArrayBuilder(bufferWithData: ULongArray) : PrimitiveArrayBuilder<ULongArray>() {
    var buffer: ULongArray
    public override var size: Int = 0
        protected set

    init {
        buffer = bufferWithData
        size = buffer.size
        // A 3-element input keeps size 3 but gets 10 slots.
        ensureCapacity(10)
    }

    /** 复制数据，以数组结束 */
    public override fun build(): ULongArray {
        return buffer.copyOf(newSize = size)
    }

    public override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // Growth is at least doubling, so requesting 9 slots at length 8 gives 16.
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(2 * buffer.size))
        }
    }

    fun append(element: ULong) {
        ensureCapacity()
        buffer[size++] = element
    }
}
