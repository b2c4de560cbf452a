package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The metadata string of an uploaded file: the form field of an upload endpoint, and the body that
 * tells the server to use the upload (e.g. as avatar or background image).
 */
@Keep
data class ImageBody(
    @SerializedName("metadata")
    val metadata: String,
)
