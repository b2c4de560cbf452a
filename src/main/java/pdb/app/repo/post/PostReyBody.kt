/*
 * Request body with title and content plus optional media lists and AI friend ID, defaulting to
 * null.
 */
package pdb.app.repo.post

import androidx.annotation.Keep
import unnamed.ReqBody

@Keep
data class PostReyBody(
    val title: String,
    val content: String,
    val images: List<String>? = null,
    val audios: List<String>? = null,
    val specifiedAIFriendID: String? = null,
) : ReqBody
