/*
 * Forwards a token and a target user id to a lazily created UserApi client through suspend calls,
 * and returns the API's result unchanged.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import unnamed.ReqBody as ApiBody
import unnamed.AppComponent
import unnamed.UserApi

class UserRelationRepo {
    /**
     * The API is built on first access only, and later calls reuse that instance.
     */
    private val apiLazy = lazy { createApi() }
    private fun createApi() = AppComponent.retrofit().create(UserApi::class.java)
    private fun getApi() = apiLazy.value

    /**
     * Passes the token and id straight to unfollowUser.
     */
    suspend fun queryRelation(
        token: String,
        targetUserId: String
    ) = getApi().unfollowUser(token, targetUserId)

    /**
     * Wraps the id in UserId before calling followUser.
     */
    suspend fun updateRelation(
        token: String,
        targetUserId: String
    ) = getApi().followUser(token, UserId(targetUserId))

    @Keep
    data class ReqBody(val targetUserID: String) : ApiBody
}
