/*
 * Wraps a Long as an inline value, comparing and printing its bits as unsigned through library
 * helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

@JvmInline
public value class ULong constructor(
    public val `data`: Long,
) : Comparable<ULong> {
    public companion object

    public override operator fun compareTo(other: ULong): Int = ulongCompare(this.data, other.data)

    public override fun toString(): String = ulongToString(this.data, 10)
}
