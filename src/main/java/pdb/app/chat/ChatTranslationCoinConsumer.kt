/*
 * Spends the current user's coins for a chat translation through the given API and returns the
 * network result unchanged.
 */
package pdb.app.chat

import pdb.app.repo.user.ConsumeCoinResult
import pdb.app.repo.user.ConsumeCoinType
import unnamed.UserApi

class ChatTranslationCoinConsumer(
    private val viewModel: ChatViewModel
) {
    suspend operator fun invoke(api: UserApi): pdb.app.network.Result<ConsumeCoinResult> {
        return api.consumeCoins(viewModel.userContext.getUserId(), ConsumeCoinType("chatTranslation", true))
    }
}
