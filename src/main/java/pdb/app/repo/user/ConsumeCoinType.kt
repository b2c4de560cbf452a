/*
 * Names a type string, with dryRun false unless the caller sets it.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class ConsumeCoinType(
    val type: String,
    val dryRun: Boolean = false
)
