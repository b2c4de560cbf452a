/*
 * Runs reportMessageRelation on the main dispatcher. The returned value is the block result for
 * the message's author, because the message report has no result of its own.
 */
package pdb.app.chat

import io.getstream.chat.android.models.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdb.app.network.Result
import pdb.app.repo.user.UserRelation

suspend inline fun ChatViewModel.reportMessageFlow(message: Message): Result<UserRelation> =
    withContext(Dispatchers.Main) { reportMessageRelation(message) }
