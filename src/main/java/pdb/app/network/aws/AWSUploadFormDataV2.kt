/*
 * Combines an AWSUploadFormData target, an UploadEndpoint and two nullable strings, all read by
 * Gson.
 */
package pdb.app.network.aws

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.DataModel as UploadPayload

@Keep
data class AWSUploadFormDataV2(
    @SerializedName("s3Endpoint")
    val s3Endpoint: AWSUploadFormData,
    @SerializedName(
        value = "imageEndpoint",
        alternate = ["audioEndpoint"]
    )
    val uploadEndpoint: UploadEndpoint,
    @SerializedName("metadata")
    val metadata: String?,
    @SerializedName("endpoint")
    val endpoint: String?
) : UploadPayload
