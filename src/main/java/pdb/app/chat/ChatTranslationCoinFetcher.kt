/*
 * Charges coins for chat translation inside an authenticated UserApi service and returns the coin
 * count from the result.
 */
package pdb.app.chat

import pdb.app.repo.user.ConsumeCoinResult
import unnamed.AuthState
import unnamed.UserApi

class ChatTranslationCoinFetcher(private val viewModel: ChatViewModel) {

    suspend fun fetch(): Int {
        val response = AuthState.withService<UserApi, pdb.app.network.Result<ConsumeCoinResult>>(UserApi::class.java) { api ->
            ChatTranslationCoinConsumer(viewModel).invoke(api)
        }

        // Throws when the result carries no data, so callers must be ready for a failed charge.
        return response.data!!.coins
    }
}
