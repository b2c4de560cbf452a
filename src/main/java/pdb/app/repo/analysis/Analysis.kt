package pdb.app.repo.analysis

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Fields are non-null, yet SerializedName names pin each serialized key against renaming.
 */
@Keep
data class Analysis(
    @SerializedName("author")
    val author: Author,
    @SerializedName("content")
    val content: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("type")
    val type: String
)
