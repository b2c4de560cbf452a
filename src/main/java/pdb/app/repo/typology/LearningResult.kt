/*
 * Groups Learning entries under a subtitle; title and actionUrl only read back subTitle and
 * targetLink.
 */
package pdb.app.repo.typology

import androidx.annotation.Keep

@Keep
data class LearningResult(
    val results: List<Learning>,
    val subTitle: String,
    val targetLink: String?,
) {
    val title: String
        get() = subTitle
    val actionUrl: String?
        get() = targetLink
}
