/*
 * Request body with question content, an optional questionId and schemaVersion defaulting to v1.
 */
package pdb.app.repo.subconscious

import androidx.annotation.Keep

@Keep
data class FortuneBody(
    val content: String,
    val questionId: String? = null,
    val schemaVersion: String = "v1",
)
