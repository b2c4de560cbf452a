/*
 * Describes the source a paper plane belongs to as Gson-parsed id, name and type strings.
 */
package pdb.app.repo.paperplane

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Topic(
    @SerializedName("sourceID")
    val sourceID: String,
    @SerializedName("sourceName")
    val sourceName: String,
    @SerializedName("sourceType")
    val sourceType: String
)
