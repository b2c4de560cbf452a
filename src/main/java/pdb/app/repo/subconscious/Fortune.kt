/*
 * A question with its optional answer; both flags default to false, feedback to empty.
 */
package pdb.app.repo.subconscious

import androidx.annotation.Keep

@Keep
data class Fortune(
    val id: String,
    val userID: String,
    val question: String,
    val answer: FortuneAnswer?,
    val resolved: Boolean = false,
    val read: Boolean = false,
    val feedback: String = "",
)
