/*
 * Gson maps the JSON keys formData and url into a string field map and a URL.
 */
package pdb.app.network.aws

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AWSUploadFormData(
    @SerializedName("formData")
    val formData: Map<String, String>,
    @SerializedName("url")
    val url: String
)
