package pdb.app.repo.audios

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import unnamed.aua

@Keep
@Parcelize
data class Audio(
    val url: String,
    @aua(alternate = ["contentType"], value = "type") val type: String,
    val duration: Int,
    val metadata: String,
) : Parcelable
