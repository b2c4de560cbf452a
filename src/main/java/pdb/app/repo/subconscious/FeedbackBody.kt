/*
 * Wraps one feedback string for a request.
 */
package pdb.app.repo.subconscious

import androidx.annotation.Keep

@Keep
data class FeedbackBody(val feedback: String) {
    /**
     * Factories supply the like and dislike values.
     */
    companion object {
        fun createLike() = FeedbackBody("like")
        fun createDislike() = FeedbackBody("dislike")
    }
}
