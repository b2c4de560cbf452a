/*
 * Holds the target pager flag and a bottom offset, which default to false and zero.
 */
package unnamed

data class StoryGuideTargetState(
    val isOnTargetPager: Boolean = false,
    val bottomOffset: Int = 0,
)
