/*
 * Carries a single non-null comment string for an analysis.
 */
package pdb.app.repo.analysis

import androidx.annotation.Keep

@Keep
data class AnalysisCommentReqBody(
    val comment: String
)
