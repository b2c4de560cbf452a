/*
 * Renders one ranking row of a paged list and can be passed directly as indexed item content.
 * invoke forwards the scope and index to renderRankingItem, which reads the entry and its rank
 * label and builds a RankingItem whose clicks open the entry user's profile.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.paging.compose.LazyPagingItems
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.wording.R.string

internal class AwardRankingItem(
    private val items: LazyPagingItems<AwardRankingEntry>,
    private val ranks: List<String>
) : @Composable LazyItemScope.(index: Int) -> Unit {

    /**
     * Both helpers route to the same user profile: one serves the row click and the other the user
     * label click.
     */
    companion object {
        private fun navigateToUser(entry: AwardRankingEntry) {
            Router.toUser(entry.user.id)
        }

        fun navigateToUserLabel(entry: AwardRankingEntry) {
            Router.toUser(entry.user.id)
        }
    }

    @Composable
    private fun LazyItemScope.renderRankingItem(index: Int) {
        // The entry at this index must already be loaded; a null placeholder slot throws here.
        val entry = items[index]!!
        // Falls back to a one-based position when ranks is shorter than the list, e.g. index 4
        // with three ranks gives "5".
        val rank = ranks.getOrNull(index) ?: (index + 1).toString()
        val comment = entry.comment
        RankingItem(
            modifier = Modifier.clickable(onClick = { navigateToUser(entry) }),
            rank = rank,
            userAvatarUrl = entry.user.coverUrl(),
            userNickName = entry.user.name(),
            amount = stringResource(id = string.award_points_x, entry.points),
            amountColor = colorResource(id = R.color.gray_04),
            // The title is only shown when there is no comment
            postTitle = entry.title.takeIf { comment.isNullOrEmpty() },
            userComment = comment,
            onClickUserLabel = { navigateToUserLabel(entry) },
            onClickButton = RankingItemDefaults.style()
        )
    }

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        return scope.renderRankingItem(index = index)
    }
}
