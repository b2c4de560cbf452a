package unnamed

data class TabCell(
    override val viewHolderType: Int
) : AdapterItem {
    /**
     * Each factory fixes the adapter view type, 3 or 4.
     */
    companion object {
        fun createTypeThree() = TabCell(3)

        fun createTypeFour() = TabCell(4)
    }
}
