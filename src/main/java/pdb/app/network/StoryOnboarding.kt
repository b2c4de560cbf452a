package pdb.app.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every text here is nullable, and only tap_to_like has an alternate key; other fields carry no
 * key annotation.
 */
@Keep
data class StoryOnboarding(

    // The JSON key is read as "tap_to_Like", with "tap_to_like" accepted as well
    @SerializedName(value = "tap_to_Like", alternate = ["tap_to_like"])
    val tap_to_like: String?,

    val tap_to_like_desc: String?,

    val tap_to_skip: String?,

    val tap_to_skip_desc: String?,

    val tap_to_message: String?,
)
