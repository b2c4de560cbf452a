/*
 * Growable UInt buffer on PrimitiveArrayBuilder: add appends, growing to at least double capacity,
 * and build or toArray copy out the first size values.
 */
package unnamed

class IntList(bufferWithData: UIntArray) : PrimitiveArrayBuilder<Any>() {
    private var buffer: UIntArray = bufferWithData

    override var size: Int = bufferWithData.size
        private set

    init {
        // A 3-value input grows to a 10-slot buffer and keeps size 3.
        ensureCapacity(10)
    }

    override fun build(): Any = toArray()

    override fun ensureCapacity(i: Int) {
        if (buffer.size < i) {
            this.buffer = buffer.copyOf(i.coerceAtLeast(buffer.size * 2))
        }
    }

    fun add(i: UInt) {
        // default capacity is one more than the current size
        ensureCapacity()
        buffer[size++] = i
    }

    fun toArray(): UIntArray = buffer.copyOf(size)
}
