package pdb.app.repo.paperplane

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

@Keep
data class Topic(
    @aua("sourceID")
    val sourceID: String,
    @aua("sourceName")
    val sourceName: String,
    @aua("sourceType")
    val sourceType: String
)
