/*
 * Describes an audio clip by Uri, with a fractional duration, for passing as a Parcelable.
 */
package pdb.app.repo.audios

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AudioInfo(val uri: Uri, val duration: Float, val metadata: String?) : Parcelable
