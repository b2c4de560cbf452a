/*
 * Holds the parcelable values that CheckInExcitationActiveSheet needs to build its screen from
 * arguments.
 */
package pdb.app.fundation.premium

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CheckInExcitationActiveState(
    val title: String,
    val actionText: String,
    val maxDay: Int,
    val endTimestamp: Long,
) : Parcelable
