package pdb.app.inbox

import pdb.app.network.bean.NoDataResult
import pdb.app.repo.inbox.InboxMessage
import unnamed.ApiClientProvider
import unnamed.AwardApi
import unnamed.handleApiError

internal suspend fun thankAward(id: String, model: InboxViewModel) {
    val result: NoDataResult = ApiClientProvider.apiClient().create(AwardApi::class.java).thankAward(id)
    result.error.handleApiError()
    (model.getUnreadItems().find { it is InboxMessage && it.id == id } as? InboxMessage)?.awardThanked = true
}
