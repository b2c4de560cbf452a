package pdb.app.repo.paperplane

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

@Keep
data class Audio(
    @aua("duration")
    val duration: Int,
    @aua("metadata")
    val metadata: String,
    @aua("type")
    val type: String,
    @aua("url")
    val url: String
)
