/*
 * Holds the text parts of one fortune answer, plus an optional exception.
 */
package pdb.app.repo.subconscious

import androidx.annotation.Keep

@Keep
data class Answer(
    val fortuneWord: String,
    val fortuneConclusion: String,
    val personalityAnalysis: String,
    val questionException: AnswerException? = null,
)
