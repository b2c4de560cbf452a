/*
 * Wraps a Byte, comparing and printing it as unsigned 0..255.
 */
package unnamed

@JvmInline
public value class UByte(public val value: Byte) : Comparable<UByte> {
    companion object {}

    override fun compareTo(other: UByte): Int {
        // Masking maps byte -1 to 255, above 127.
        return (value.toInt() and 0xFF).compareTo(other.value.toInt() and 0xFF)
    }

    override fun toString(): String {
        return "${value.toInt() and 0xFF}"
    }
}
