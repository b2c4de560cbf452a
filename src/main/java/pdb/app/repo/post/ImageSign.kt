/*
 * A DataModel holding endpoint and metadata strings that Gson reads from keys of the same names.
 */
package pdb.app.repo.post

import androidx.annotation.Keep
import unnamed.DataModel
import com.google.gson.annotations.SerializedName

@Keep
data class ImageSign(
    @SerializedName("endpoint")
    val endpoint: String,
    @SerializedName("metadata")
    val metadata: String
): DataModel
