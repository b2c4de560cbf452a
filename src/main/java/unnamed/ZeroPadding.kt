/*
 * Padding of a given width and height that passes a nine-entry list to AbstractPadding, all zeros
 * by default.
 */
package unnamed

internal class ZeroPadding(
    private val width: Int,
    private val height: Int,
    zerosToAdd: List<Int> = defaultZeros,
) : AbstractPadding(PaddingTarget.instance(), width, height, zerosToAdd) {
    companion object {
        private val defaultZeros: List<Int> =
            listOf(0,0,0,
                   0,0,0,
                   0,0,0)

        internal val cyclicZeros: List<Int> =
            listOf(2,1,0,
                   2,1,0,
                   2,1,0)
    }

    /**
     * Only width and height count, so instances with different zero lists are equal; width 3 and
     * height 2 hash to 95.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ZeroPadding) return false
        return width == other.width && height == other.height
    }

    override fun hashCode(): Int {
        return 31 * width + height
    }
}
