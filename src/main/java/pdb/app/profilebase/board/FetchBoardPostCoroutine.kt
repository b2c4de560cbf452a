package pdb.app.profilebase.board

import pdb.app.network.Result
import pdb.app.repo.award.AwardSourcePin
import unnamed.ApiClientProvider
import unnamed.AwardApi
import unnamed.ContentType
import unnamed.notifyApiError

internal suspend fun fetchBoardPost(
    boardId: String,
    sort: String
): Result<AwardSourcePin> = ApiClientProvider.x()
    .create(AwardApi::class.java)
    .getSourceAwardPin(
        ContentType.BOARD.text,
        boardId,
        sort
    )
    .also { notifyApiError(it.error, reportError = false) }
