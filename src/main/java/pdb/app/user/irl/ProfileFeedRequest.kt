/*
 * Sends a request from the current user to the given feed's author through a UserApi client
 * created on each run, and returns ErrorHandling.handle's result for the response error.
 */
package pdb.app.user.irl

import pdb.app.common.UserContext
import pdb.app.repo.user.UserId

import unnamed.ApiClientProvider
import unnamed.ErrorHandling
import unnamed.ProfileFeed
import unnamed.UserApi

class ProfileFeedRequest(private val feed: ProfileFeed) {
    
    suspend fun run(): Boolean {
        val me = UserContext.currentUserId()
        val other = UserId(feed.author.id)
        val api = ApiClientProvider.client().create(UserApi::class.java)
        val errorDto = api.request(me, other).error
        return ErrorHandling.handle(errorDto)
    }
    
}
