/*
 * Filters a page's results, dropping the pinned post's duplicate only under the sort for flag 1.
 * Each item's hot replies are pre-parsed in place, and missing data gives an empty list.
 */
package pdb.app.profilebase.board

import pdb.app.network.Result
import pdb.app.repo.community.SortedFeedData
import pdb.app.repo.community.SortedFeedsData
import pdb.app.repo.post.PostReply
import unnamed.SortLabels

internal fun processFeeds(
    result: Result<SortedFeedsData>,
    model: BaseBoardViewModel,
    sort: String
): List<SortedFeedData> = result.data?.results
    ?.asSequence()
    ?.filter { e ->
        if (model.post == null) {
            true
        } else {
            if (sort == SortLabels.sortFlagToName(1)) {
                e.id != model.post?.id
            } else {
                true
            }
        }
    }
    ?.map {
        it.apply {
            hotReplies?.forEach(PostReply::preParse)
        }
    }?.toList()
    ?: emptyList()
