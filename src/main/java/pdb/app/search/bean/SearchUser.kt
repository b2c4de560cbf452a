/*
 * Wraps one JSON user record as a UserItem: each interface method reads a field directly or
 * applies a fallback when the field is null. The two relation statuses are the only state that
 * changes after construction. followStatus and blockStatus read them, and updateRelationState
 * writes them. Other methods such as mbti build on fourLetter rather than reading fields.
 */
package pdb.app.search.bean

import androidx.annotation.Keep
import pdb.app.network.bean.Image
import pdb.app.repo.Personality
import pdb.app.repo.analysis.UserRoleBadge
import pdb.app.repo.audios.Audio
import pdb.app.repo.post.PostImage
import pdb.app.repo.user.AgeStatus
import pdb.app.repo.user.CompatibilityRelation
import pdb.app.repo.user.GenderStatus
import pdb.app.repo.user.ProStatus
import pdb.app.repo.user.UserBehaviour
import pdb.app.repo.user.UserItem
import pdb.app.repo.user.UserRegion
import com.google.gson.annotations.SerializedName

/**
 * Search-result user mapped from JSON by key. Fields without a SerializedName (ageWording, region,
 * compatibilityRelation, behavior) carry no key mapping and fall back to their defaults unless set
 * in code. The follow and block statuses are vars so that updateRelationState can change them in
 * place after a follow or block action.
 */
@Keep
data class SearchUser(
    @SerializedName("backgroundImage") val backgroundImage: Image?,
    @SerializedName("bio") val bio: String,
    @SerializedName("id") override val id: String,
    @SerializedName("image") val image: Image?,
    @SerializedName("personalities") val personalities: List<Personality>?,
    @SerializedName("followRelationStatus") private var followRelationStatus: String?,
    @SerializedName("blockRelationStatus") private var blockRelationStatus: String?,
    @SerializedName("username") val username: String,
    @SerializedName("proStatus") val proStatus: ProStatus?,
    @SerializedName("isMod") private val _isMod: Boolean,
    @SerializedName("badges") val badges: List<UserRoleBadge>?,
    @SerializedName("lastSeen") val lastSeen: Long? = 0L,
    @SerializedName("genderStatus") val genderStatus: GenderStatus? = null,
    @SerializedName("latestPostImages") val latestPostImages: List<PostImage>? = null,
    @SerializedName("voiceMessageAudios") val audio: List<Audio>? = null,
    val ageWording: String? = null,
    val region: UserRegion? = null,
    val compatibilityRelation: CompatibilityRelation? = null,
    val behavior: UserBehaviour? = null,
    @SerializedName("showOnline") val showOnline: Boolean = true,
    @SerializedName("showChatIcon") val showChatIcon: Boolean?,
    @SerializedName("ageStatus") val ageStatus: AgeStatus? = AgeStatus()
) : UserItem {

    override fun ageStatus(): AgeStatus? {
        return ageStatus
    }

    /**
     * The wording inside ageStatus wins. The top-level ageWording is used only when ageStatus is
     * null or its own wording is null.
     */
    override fun ageWording(): String? {
        return ageStatus?.ageWording ?: this.ageWording
    }

    override fun audioMessages(): List<Audio>? {
        return audio
    }

    override fun behaviour(): UserBehaviour? {
        return behavior
    }

    override fun bio(): String {
        return bio
    }

    /**
     * A null status reads as "none", so callers always get a string.
     */
    override fun blockStatus(): String {
        return blockRelationStatus ?: "none"
    }

    override fun compatibilityRelation(): CompatibilityRelation? {
        return compatibilityRelation
    }

    /**
     * The cover comes from image, not from backgroundImage.
     */
    override fun coverUrl(): String? {
        return image?.picURL
    }

    /**
     * desc and bio return the same text.
     */
    override fun desc(): String {
        return bio
    }

    /**
     * As with blockStatus, a null status reads as "none".
     */
    override fun followStatus(): String {
        return followRelationStatus ?: "none"
    }

    /**
     * Returns the first entry whose system equals exactly "Four Letter". It is null when the list
     * is null or no entry matches.
     */
    override fun fourLetter(): Personality? {
        return personalities?.find { it.system == "Four Letter" }
    }

    override fun genderStatus(): GenderStatus? {
        return genderStatus
    }

    /**
     * Backed by the private _isMod field, which holds the isMod key.
     */
    override fun isMod(): Boolean {
        return _isMod
    }

    /**
     * A missing proStatus counts as not pro.
     */
    override fun isProUser(): Boolean {
        return proStatus?.isPro ?: false
    }

    /**
     * A null lastSeen reads as 0.
     */
    override fun lastSeen(): Long {
        return lastSeen ?: 0L
    }

    override fun latestPostImages(): List<PostImage>? {
        return latestPostImages
    }

    /**
     * Null whenever fourLetter finds no entry.
     */
    override fun mbti(): String? {
        return fourLetter()?.name()
    }

    override fun name(): String {
        return username
    }

    /**
     * Entries with an empty personality are dropped before joining. For example "INTJ", "" and
     * "5w4" give "INTJ - 5w4". A list with no non-empty entries gives "", while a null list gives
     * null.
     */
    override fun personalities(): String? {
        return personalities?.filter { it.personality.isNotEmpty() }
            ?.joinToString(" - ") { it.personality }
    }

    override fun region(): UserRegion? {
        return region
    }

    override fun roleBadges(): List<UserRoleBadge>? {
        return badges
    }

    /**
     * A null flag reads as false.
     */
    override fun showChatIcon(): Boolean {
        return showChatIcon ?: false
    }

    override fun showOnline(): Boolean {
        return showOnline
    }

    /**
     * Only non-null arguments overwrite, so one status can be changed while the other stays as it
     * is. Passing null never clears a stored status.
     */
    override fun updateRelationState(followRelationStatus: String?, blockRelationStatus: String?) {
        followRelationStatus?.let { this.followRelationStatus = it }
        blockRelationStatus?.let { this.blockRelationStatus = it }
    }
}
