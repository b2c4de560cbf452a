/*
 * Group of quiz banners whose title and actionUrl simply read subTitle and targetLink.
 */
package pdb.app.repo.typology

import androidx.annotation.Keep

@Keep
data class QuizzeResult(
    val results: List<QuizzeBanner>,
    val subTitle: String,
    val targetLink: String?,
    val type: String
) {
    val title get() = subTitle
    val actionUrl get() = targetLink
}
