package pdb.app.repo.post

import androidx.annotation.Keep
import unnamed.DataModel
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Endpoint and metadata string mapped by JSON key.
 */
@Keep
data class ImageSign(
    @JsonKey("endpoint")
    val endpoint: String,
    @JsonKey("metadata")
    val metadata: String
): DataModel
