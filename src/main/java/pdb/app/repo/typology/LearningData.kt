/*
 * Groups learning results under one optional overall title.
 */
package pdb.app.repo.typology

import androidx.annotation.Keep

@Keep
data class LearningData(
    val results: List<LearningResult>,
    val title: String?,
)
