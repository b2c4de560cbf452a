/*
 * Sends the chat translation flag for the current user to the server. Only when that call does not
 * throw is the flag copied into the view model's user info.
 */
package pdb.app.user.appsetting

import pdb.app.common.UserContext
import pdb.app.network.bean.EnableBody
import unnamed.ApiClientProvider
import unnamed.UserApi
import unnamed.throwIfHandled

internal class UpdateUserSettingCoroutine(
    private val checked: Boolean,
    private val model: AppSettingViewModel,
) {

    suspend fun run() {
        val userApiService = ApiClientProvider
            .getRetrofit()
            .create(UserApi::class.java)

        val userId = UserContext.getUserId()
        val resp = userApiService.updateChatTranslation(userId, EnableBody(checked))

        // If this throws, the local user info keeps its previous chatTranslationEnabled value.
        resp.error.throwIfHandled()

        model.userContext.updateUserInfo {
            it.copy(
                chatTranslationEnabled = checked,
            )
        }
    }

}
