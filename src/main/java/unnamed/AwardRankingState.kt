/*
 * Immutable state for a ranking screen: paged entries, the user's own entry, load status and
 * optional boost gaps.
 */
package unnamed


import androidx.paging.Pager

data class AwardRankingState(
    val rankingUserPager: Pager<String, AwardRankingItem>,
    val meState: AwardRankingItem,
    val loadState: LoadState = LoadState.NONE,
    val sourceText: String = "",
    val boostRankingToTopDiff: Int? = null,
    val boostAwardToTopDiff: Int? = null
)
