/*
 * Pairs an upload URL with an ImageBody form payload, read from formData and url.
 */
package pdb.app.network.aws

import androidx.annotation.Keep
import unnamed.ImageBody
import com.google.gson.annotations.SerializedName

@Keep
data class UploadEndpoint(
    @SerializedName("formData")
    val formData: ImageBody,
    @SerializedName("url")
    val url: String
)
