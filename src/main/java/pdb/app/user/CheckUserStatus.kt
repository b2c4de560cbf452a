/*
 * Sends a voteUser request for userId and returns whatever handleApiError reports for the
 * response's error.
 */
package pdb.app.user

import unnamed.ApiClientProvider
import unnamed.UserApi
import unnamed.handleApiError

class CheckUserStatus(val userId: String) {
    suspend fun run(): Boolean {
        val userApi = ApiClientProvider.client().create(UserApi::class.java)
        val result = userApi.voteUser(userId)
        return result.error.handleApiError()
    }
}
