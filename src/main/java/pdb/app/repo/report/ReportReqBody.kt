/*
 * Groups the reason, rule id and reported source of one report request.
 */
package pdb.app.repo.report

import androidx.annotation.Keep

@Keep
data class ReportReqBody(
    val reason: String,
    val ruleID: String,
    val source: String,
    val sourceID: String,
)
