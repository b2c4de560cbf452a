/*
 * Wraps a profile list as one adapter item; its view type defaults to 1.
 */
package unnamed

data class TopProfileLists(
    val profileList: List<ProfileItem>,
    val viewHolderType: Int = 1,
) : AdapterItem {
    override fun viewType(): Int = viewHolderType
}
