/*
 * Holds a report reason, which callers may omit because it has a default.
 */
package pdb.app.im.api

import androidx.annotation.Keep

@Keep
data class ReportGroupBody(
    val reason: String =""
)
