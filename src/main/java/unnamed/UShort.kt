/*
 * Wraps a Short, comparing and printing it as unsigned 0..65535.
 */
package unnamed

@JvmInline
public value class UShort(public val value: Short) : Comparable<UShort> {

    companion object {}

    override fun compareTo(other: UShort): Int {
        // Masking maps short -1 to 65535, above 32767.
        return (value.toInt() and 0xFFFF).compareTo(other.value.toInt() and 0xFFFF)
    }

    override fun toString(): String {
        return "${value.toInt() and 0xFFFF}"
    }
}
