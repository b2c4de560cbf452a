/*
 * Runs fetchUserRelation on the main dispatcher, so its unfollow, block and error handling start
 * on the main thread.
 */
package pdb.app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdb.app.network.Result
import pdb.app.repo.user.UserRelation

suspend inline fun ChatViewModel.loadUserRelation(userId: String): Result<UserRelation> =
    withContext(Dispatchers.Main) { fetchUserRelation(userId) }
