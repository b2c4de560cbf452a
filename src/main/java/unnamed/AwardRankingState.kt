package unnamed

import unnamed.LoadState as LoadState3

import androidx.paging.Pager

/**
 * Without explicit values, loadState is NONE and sourceText is empty.
 */
data class AwardRankingState(
    val rankingUserPager: Pager<String, AwardRankingItem>,
    val meState: AwardRankingItem,
    val loadState: LoadState3 = LoadState3.NONE,
    val sourceText: String = "",
    val boostRankingToTopDiff: Int? = null,
    val boostAwardToTopDiff: Int? = null
)
