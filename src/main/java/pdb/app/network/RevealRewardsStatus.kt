/*
 * Reward reveal status parsed from JSON: progress as day of maxDay, an optional end time and
 * display texts.
 */
package pdb.app.network

import androidx.annotation.Keep

@Keep
data class RevealRewardsStatus(
    val enable: Boolean,
    val maxDay: Int,
    val day: Int,
    val revealing: Boolean,
    val revealEndDate: Long?,
    val inProgressTitle: String?,
    val revealingTitle: String?,
    val revealingAction: String?
)
