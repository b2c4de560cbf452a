/*
 * Wraps the content and id into a FortuneBody and submits it, returning the API's result as is.
 */
package pdb.app.user.subconscious

import pdb.app.network.Result
import pdb.app.repo.subconscious.FortuneBody
import pdb.app.repo.subconscious.FortuneData
import unnamed.SubconsciousApi

suspend fun SubconsciousApi.submitFortuneCall(
    content: String, id: String
): Result<FortuneData> {
    val body = FortuneBody(content, id)

    return submitFortune(body)
}
