/*
 * Links an item, by ID and type, to an optional collected status and an optional caption flag.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class HobbyStatus(
    val collectedStatus: CollectedStatus?,
    val itemID: String,
    val itemType: String,
    val showCaption: Boolean?
)
