/*
 * Carries job and company text plus an optional display string, null by default.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class WorkBody(
    val job: String,
    val company: String,
    val display: String? = null
)
