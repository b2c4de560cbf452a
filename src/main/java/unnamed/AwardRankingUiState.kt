package unnamed

import androidx.paging.Pager

/**
 * The award ranking of a post or analysis: the ranked users' pages, the signed-in user's own row,
 * the tab's title and, once a page reports them, how far the user is from the top (in awards and
 * in ranking points; null when not behind).
 */
data class AwardRankingUiState(
    val paging: Pager<String, AwardRankingItem>,
    val myInfo: AwardRankingItem,
    val tabTitle: String = "",
    val yourTopwardDiff: Int? = null,
    val yourScoreDiff: Int? = null,
)
