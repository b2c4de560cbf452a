/*
 * Describes one audio clip that Gson can parse from JSON and Android can pass between components
 * as a Parcelable.
 */
package pdb.app.repo.audios

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Gson reads the type from a "type" or "contentType" key and writes it back as "type".
 */
@Keep
@Parcelize
data class Audio(
    val url: String,
    @SerializedName(alternate = ["contentType"], value = "type") val type: String,
    val duration: Int,
    val metadata: String,
) : Parcelable
