package unnamed

/**
 * Wraps the profile list as a single adapter row, with view type 1 by default.
 */
data class TopProfileLists(
    val profileList: List<DetailBasic>,
    override val viewHolderType: Int = 1,
) : AdapterItem
