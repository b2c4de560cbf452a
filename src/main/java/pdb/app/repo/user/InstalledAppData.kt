/*
 * Wraps a list of strings held in a single data field.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class InstalledAppData(
    val data: List<String>
)
