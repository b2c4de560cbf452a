/*
 * Fetches a board's pinned award post for a sort, passes any error to handleApiError without a
 * toast, then returns the result unchanged.
 */
package pdb.app.profilebase.board

import pdb.app.network.Result
import pdb.app.repo.award.AwardSourcePin
import unnamed.ApiClientProvider
import unnamed.AwardApi
import unnamed.ContentType
import unnamed.handleApiError

internal suspend fun fetchBoardPost(
    boardId: String,
    sort: String
): Result<AwardSourcePin> = ApiClientProvider.retrofit()
    .create(AwardApi::class.java)
    .getSourceAwardPin(
        ContentType.BOARD.text,
        boardId,
        sort
    )
    .also { handleApiError(it.error, showToast = false) }
