/*
 * Pairs a cast entry with a required character profile and an optional cast profile, and handles
 * the two profiles' blur flags as one setting.
 */
package pdb.app.repo.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProfileCast(
    @SerializedName("cast") val cast: Cast,
    @SerializedName("castProfile") val castProfile: Profile?,
    @SerializedName("characterProfile") val characterProfile: Profile,
    @SerializedName("id") val id: String,
) {
    /**
     * Returns true if either profile's flag is true, and false otherwise, including when
     * castProfile is null, so it never returns null.
     */
    fun isPersonalityTypeBlurred(): Boolean? {
        return if (characterProfile.isPersonalityTypeBlurred == true) {
            true
        } else
            castProfile?.isPersonalityTypeBlurred == true
    }

    /**
     * Writes the same value to both profiles, and skips the cast side when castProfile is null.
     */
    fun setPersonalityTypeBlurred(value: Boolean?) {
        characterProfile.isPersonalityTypeBlurred = value
        castProfile?.isPersonalityTypeBlurred = value
    }
}
