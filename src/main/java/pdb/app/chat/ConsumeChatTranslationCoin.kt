/*
 * Charges the current user's coins for a chat translation by calling consumeCoins with the type
 * chatTranslation, and returns the API result to the caller unchanged.
 */
package pdb.app.chat

import pdb.app.network.Result
import pdb.app.repo.user.ConsumeCoinResult
import pdb.app.repo.user.ConsumeCoinType
import unnamed.UserApi

class ConsumeChatTranslationCoin(private val viewModel: ChatViewModel) {
    suspend operator fun invoke(userApi: UserApi): Result<ConsumeCoinResult> {
        val userId = viewModel.userContext.currentUserId()
        val type = ConsumeCoinType("chatTranslation")
        return userApi.consumeCoins(userId, type)
    }
}
