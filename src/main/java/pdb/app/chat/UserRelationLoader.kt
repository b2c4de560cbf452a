/*
 * Runs UserRelationFetcher on the IO dispatcher, so the unfollow and block requests leave the
 * caller's dispatcher, and returns its result.
 */
package pdb.app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdb.app.repo.user.UserRelation

class UserRelationLoader(
    private val viewModel: ChatViewModel,
    private val userId: String
) {
    suspend operator fun invoke(): pdb.app.network.Result<UserRelation> {
        return withContext(Dispatchers.IO) {
            UserRelationFetcher(viewModel, userId).invoke()
        }
    }
}
