/*
 * Author is a user record built from JSON that implements UserItem. It passes its fields through
 * the interface's accessors and falls back to another field or a default when one is null. Only
 * the follow and block relation strings can change: updateRelationState writes them, and
 * followStatus and blockStatus read them.
 */
package pdb.app.repo.analysis

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import pdb.app.network.bean.Image
import pdb.app.repo.Personality
import pdb.app.repo.audios.Audio
import pdb.app.repo.post.PostImage
import pdb.app.repo.user.AgeStatus
import pdb.app.repo.user.CompatibilityRelation
import pdb.app.repo.user.GenderStatus
import pdb.app.repo.user.ProStatus
import pdb.app.repo.user.UserBehaviour
import pdb.app.repo.user.UserItem
import pdb.app.repo.user.UserRegion

@Keep
data class Author(
    @SerializedName("backgroundImage")
    val backgroundImage: Image?,
    @SerializedName("id")
    override val id: String,
    @SerializedName("image")
    val image: Image?,
    @SerializedName("isMod")
    private val _isMod: Boolean,
    @SerializedName("badges")
    val badges: List<UserRoleBadge>?,
    @SerializedName("userTitle")
    val userTitle: String,
    @SerializedName("username")
    val username: String,
    @SerializedName("personalities")
    val personalities: List<Personality>?,
    @SerializedName("userImageURL")
    val userImageURL: String?,
    @SerializedName("bio")
    val bio: String,
    @SerializedName("personalityType")
    val personalityType: String?,
    @SerializedName("followRelationStatus")
    private var followRelationStatus: String?,
    @SerializedName("blockRelationStatus")
    private var blockRelationStatus: String?,
    @SerializedName("proStatus")
    val proStatus: ProStatus?,
    @SerializedName("lastSeen")
    val lastSeen: Long? = 0L,
    @SerializedName("genderStatus")
    val genderStatus: GenderStatus? = null,
    @SerializedName("latestPostImages")
    val latestPostImages: List<PostImage>? = null,
    @SerializedName("voiceMessageAudios")
    val audio: List<Audio>? = null,
    val ageWording: String? = null,
    val region: UserRegion? = null,
    val compatibilityRelation: CompatibilityRelation? = null,
    val behavior: UserBehaviour? = null,
    @SerializedName("showOnline")
    val showOnline: Boolean = true,
    @SerializedName("showChatIcon")
    val showChatIcon: Boolean? = true,
    @SerializedName("ageStatus")
    val ageStatus: AgeStatus? = AgeStatus(),
    val latestIRLImages: List<PostImage>? = null,
) : UserItem {
    override fun roleBadges(): List<UserRoleBadge>? = badges

    override fun name(): String = username

    override fun desc(): String = userTitle

    // A non-null personalityType wins, even when it is blank. Otherwise, non-empty personality
    // strings are joined with " - ", so "INTJ" and "5w4" give "INTJ - 5w4". A null list gives null
    // and an empty list gives "".
    override fun personalities(): String? = personalityType ?: personalities?.filter {
        it.personality.isNotEmpty()
    }?.joinToString(separator = " - ") {
        it.personality
    }

    // The flat userImageURL comes before the nested image's picURL, and the result is null only
    // when both are missing.
    override fun coverUrl(): String? = userImageURL ?: image?.picURL

    override fun isProUser(): Boolean = proStatus?.isPro == true

    override fun isMod(): Boolean = _isMod

    // A null lastSeen is reported as 0.
    override fun lastSeen(): Long = lastSeen ?: 0L

    override fun bio(): String = bio

    override fun region(): UserRegion? = region

    override fun genderStatus(): GenderStatus? = genderStatus

    // Returns the first personality whose system is exactly "Four Letter", and mbti names it.
    override fun fourLetter(): Personality? = personalities?.find {
        it.system == "Four Letter"
    }

    override fun mbti(): String? = fourLetter()?.name()

    // The wording nested in ageStatus wins, and the top-level ageWording is used when ageStatus or
    // its wording is null.
    override fun ageWording(): String? = ageStatus?.ageWording ?: ageWording

    override fun latestPostImages(): List<PostImage>? = latestPostImages

    override fun behaviour(): UserBehaviour? = behavior

    override fun compatibilityRelation(): CompatibilityRelation? = compatibilityRelation

    // A null argument keeps the stored value, so one relation can be updated alone, but neither
    // can be cleared back to null here.
    override fun updateRelationState(followRelationStatus: String?, blockRelationStatus: String?) {
        followRelationStatus?.let {
            this.followRelationStatus = it
        }
        blockRelationStatus?.let {
            this.blockRelationStatus = it
        }
    }

    // An unset status reads as "none".
    override fun followStatus(): String = followRelationStatus ?: "none"

    override fun blockStatus(): String = blockRelationStatus ?: "none"

    // Reflects the showOnline field parsed from JSON.
    override fun showOnline(): Boolean = showOnline

    // A null showChatIcon reads as false, even though the default is true.
    override fun showChatIcon(): Boolean = showChatIcon == true

    override fun audioMessages(): List<Audio>? = audio

    override fun ageStatus(): AgeStatus? = ageStatus

    override fun latestIRLImages(): List<PostImage>? = latestIRLImages
}
