/*
 * List adapter item whose view type is its constructor value.
 */
package unnamed

data class TabCell(
    val viewHolderType: Int
) : AdapterItem {
    override fun viewType(): Int = viewHolderType

    companion object {
        fun createTypeThree() = TabCell(3)

        fun createTypeFour() = TabCell(4)
    }
}
