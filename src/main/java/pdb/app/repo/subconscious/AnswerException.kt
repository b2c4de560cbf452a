/*
 * Carries the motion and hint strings attached to an Answer.
 */
package pdb.app.repo.subconscious

import androidx.annotation.Keep

@Keep
data class AnswerException(
    val motion: String,
    val hint: String,
)
