package pdb.app.repo.subconscious

import androidx.annotation.Keep

/**
 * 题单 card。
 */
@Keep
data class QuestionCard(
    val id: String,
    val premium: Boolean,
    val content: String,
)
