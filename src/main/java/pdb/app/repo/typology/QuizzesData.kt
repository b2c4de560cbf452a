/*
 * Quiz result groups with a title; either field may be null.
 */
package pdb.app.repo.typology

import androidx.annotation.Keep

@Keep
data class QuizzesData(
    val results: List<QuizzeResult>?,
    val title: String?,
)
