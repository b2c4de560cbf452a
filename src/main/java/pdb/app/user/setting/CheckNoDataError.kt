/*
 * Asks the API to check the signed-in user and returns whatever ErrorHandling.handleApiError
 * decides for the result's error.
 */
package pdb.app.user.setting

import pdb.app.common.UserContext
import unnamed.ErrorHandling

class CheckNoDataError(private val viewModel: UserProfileSettingViewModel) {
    suspend fun check(): Boolean {
        val apiResult = viewModel.getApiOf().checkUser(UserContext.userId())
        val resultError = apiResult.error
        return ErrorHandling.handleApiError(resultError)
    }
}
