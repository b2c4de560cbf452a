/*
 * Carries the image, texts and analytics event names for the notification popup, and is parcelable
 * so it can be passed in fragment arguments.
 */
package pdb.app.fundation.notification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NotifyPopupContent(
    val imgModel: Int,
    val title: String,
    val content: String,
    val confirmAction: String,
    val imageUrl: String?,
    val showTrack: String,
    val actionTrack: String,
) : Parcelable
