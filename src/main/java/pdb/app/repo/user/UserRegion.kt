/*
 * Region record parsed from JSON that also derives display strings: a label filtered by
 * visibility, a flag emoji from the region code, and an address line that starts with that emoji.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.countryFlagEmoji
import unnamed.withFallback

@Keep
data class UserRegion(
    @SerializedName("regionCode")
    val regionCode: String,
    @SerializedName("shown")
    val shown: Boolean,
    @SerializedName("wording")
    val wording: String,
    @SerializedName("adminArea")
    val adminArea: String? = null,
    val displayDivision: String? = null,
    val divisions: List<Division>? = null,
    val display: String? = null,
    val useLocation: Boolean? = false,
    val address: String? = null,
    val shortDisplay: String? = null,
) {
    /**
     * Returns null unless display is set and shown is true; for example, shown=false with display
     * "X" gives null.
     */
    val displayByShown: String?
        get() = if (display == null) {
            null
        } else if (!shown) {
            null
        } else {
            display
        }
    /**
     * Falls back to wording whether countryFlagEmoji throws or returns null.
     */
    val emoji get() = runCatching { countryFlagEmoji(regionCode) }.getOrNull() ?: wording
    val emojiAddress get() = buildString {
        withFallback(wording) { emoji }?.let { append(it) }
        // The address is appended directly after the emoji part, with no separator.
        if (address != null) {
            append(address)
        }
    }
}
