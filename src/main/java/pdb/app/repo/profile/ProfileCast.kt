package pdb.app.repo.profile

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class ProfileCast(
    @JsonKey("cast") val cast: Cast,
    @JsonKey("castProfile") val castProfile: Profile?,
    @JsonKey("characterProfile") val characterProfile: Profile,
    @JsonKey("id") val id: String,
) {
    /**
     * True if either profile is blurred. A missing cast profile counts as not blurred, so the
     * result is never null.
     */
    fun isPersonalityTypeBlurred(): Boolean? {
        return if (characterProfile.isPersonalityTypeBlurred == true) {
            true
        } else
            castProfile?.isPersonalityTypeBlurred == true
    }

    /**
     * Writes the same value to both profiles. If the cast profile is null, only the character
     * profile changes.
     */
    fun setPersonalityTypeBlurred(value: Boolean?) {
        characterProfile.isPersonalityTypeBlurred = value
        castProfile?.isPersonalityTypeBlurred = value
    }
}
