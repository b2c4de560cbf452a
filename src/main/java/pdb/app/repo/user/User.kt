/*
 * Holds one user profile as parsed from JSON by Gson and exposes it through the UserItem accessor
 * methods. Where the server may send null, the accessors substitute defaults: "none" for relation
 * statuses, 0 for lastSeen, and false for optional flags. The follow and block statuses are the
 * only mutable state; updateRelationState rewrites them in place, and isBlock reads the block
 * status back through blockStatus(). A few accessors derive values: joined personality text,
 * lookups by personality system, a placeholder badge for pro users, and a nearby wording shown
 * only when several flags agree.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import pdb.app.network.bean.Image
import pdb.app.network.bean.SelectedLanguages
import pdb.app.repo.Personality
import pdb.app.repo.analysis.UserRoleBadge
import pdb.app.repo.audios.Audio
import pdb.app.repo.auth.UserOnboarding
import pdb.app.repo.post.PostImage
import pdb.app.repo.user.customize_chat.ChatBubbleStyle

/**
 * Keeps the class and its members from being removed or renamed by code shrinking, since Gson maps
 * JSON keys to fields by reflection. Fields without SerializedName are matched by their Kotlin
 * property name.
 */
@Keep
data class User(
    @SerializedName("id")
    override val id: String,
    @SerializedName("bio")
    val bio: String? = null,
    @SerializedName("image")
    val image: Image?,
    @SerializedName("backgroundImage")
    val backgroundImage: Image?,
    @SerializedName("username", alternate = ["name"])
    val username: String,
    @SerializedName("followRelationStatus")
    private var followRelationStatus: String?,
    @SerializedName("blockRelationStatus")
    private var blockRelationStatus: String?,
    @SerializedName("proStatus")
    val proStatus: ProStatus?,
    @SerializedName("isMod")
    private val _isMod: Boolean,
    @SerializedName("badges")
    val badges: List<UserRoleBadge>?,
    @SerializedName("lastSeen")
    val lastSeen: Long? = 0,
    @SerializedName("personalities")
    val personalities: List<Personality>?,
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
    val userWorks: WorkBody? = null,
    val userInstitution: InstitutionData? = null,
    val interests: List<Interest>? = null,
    val powerServerDataMinutes: Int? = null,
    val userSimilarRoleCards: UserSimilarRoleCards? = null,
    val chemistryMBTIIntro: ChemistryMBTIIntro? = null,
    val latestIRLImages: List<PostImage>? = null,
    val manualVerified: Boolean? = null,
    val autoVerified: Boolean? = null,
    val commonInterest: Interest? = null,
    val nearby: Boolean? = false,
    val showNearby: Boolean? = false,
    val nearbyWording: String? = null,
    val relationshipType: RelationshipType? = null,
    val selectedLanguages: SelectedLanguages? = null,
    val latestMoments: List<Moment>? = null,
    val recommendReason: String? = null,
    val recommendReasonType: String? = null,
    val visitCount: Int? = null,
    val nameColor: NameColor? = null,
    val chatBubbleStyle: ChatBubbleStyle? = null,
    @SerializedName("onBoarding")
    val onBoarding: UserOnboarding? = null,
    val chatTranslationEnabled: Boolean = false,
    val isAdult: Boolean? = null,
    val relationshipStatus: RelationshipStatus? = null,
    val visitStatus: UserVisitStatus? = null,
    val dateJoined: Long = 0L,
    val awardPointsCount: Int? = null,
    val following: Int = 0,
    val followers: Int = 0,
    val enableAIReply: Boolean? = null,
    val birthYear: Int? = null,
    val canEditVoiceMessage: Boolean = false,
    val irlSettings: pdb.app.network.IRLSettings? = null,
    val showIRLArea: Boolean? = null,
    val isActive: Boolean? = null,
    val selectedTab: String? = null,
    val showEditVoiceMessageInUserPage: Boolean = false,
    val showLikeButton: Boolean? = null,
    val favoriteCategory: String? = null,
    val from: String? = null,
    val AIFriendCount: Int? = null,
) :
    UserItem {

    /** The signed-in user blocks this user. */
    val isBlock: Boolean
        get() = blockStatus() == "blocking"

    /** Whether the user's birth year is on record. */
    val birthYearRecorded: Boolean
        get() = birthYear != null

    override fun name(): String {
        return username
    }

    override fun desc(): String {
        return bio ?: ""
    }

    override fun coverUrl(): String? {
        return image?.picURL
    }

    // A missing or null status reads as "none", so callers compare against strings without null
    // checks; blockStatus() follows the same rule.
    override fun followStatus(): String {
        return followRelationStatus ?: "none"
    }

    override fun blockStatus(): String {
        return blockRelationStatus ?: "none"
    }

    // The user counts as pro only when proStatus is present and its isPro is true; a null
    // proStatus gives false.
    override fun isProUser(): Boolean {
        return proStatus?.isPro == true
    }

    override fun isMod(): Boolean {
        return _isMod
    }

    override fun showOnline(): Boolean {
        return showOnline
    }

    // A null showChatIcon is treated as false.
    override fun showChatIcon(): Boolean {
        return showChatIcon == true
    }

    // A null lastSeen reads as 0.
    override fun lastSeen(): Long {
        return lastSeen ?: 0
    }

    // Each argument overwrites its status only when non-null, so a caller can update one relation
    // and pass null to keep the other. These vars are constructor properties, so the change also
    // shows in equals, hashCode, toString and copy.
    override fun updateRelationState(followRelationStatus: String?, blockRelationStatus: String?) {
        followRelationStatus?.let { this.followRelationStatus = it }
        blockRelationStatus?.let { this.blockRelationStatus = it }
    }

    // Skips entries whose personality text is empty and joins the rest with " - ". For example,
    // "INTJ", "" and "5w4" give "INTJ - 5w4". A null list gives null, and a list of only empty
    // entries gives "".
    override fun personalities(): String? {
        return personalities?.filter {
            it.personality.isNotEmpty()
        }?.joinToString(" - ") {
            it.personality
        }
    }

    override fun allPersonalities(): List<Personality>? {
        return personalities
    }

    override fun region(): UserRegion? {
        return region
    }

    override fun compatibilityRelation(): CompatibilityRelation? {
        return compatibilityRelation
    }

    override fun genderStatus(): GenderStatus? {
        return genderStatus
    }

    override fun behaviour(): UserBehaviour? {
        return behavior
    }

    override fun latestPostImages(): List<PostImage>? {
        return latestPostImages
    }

    override fun audioMessages(): List<Audio>? {
        return audio
    }

    override fun works(): WorkBody? {
        return userWorks
    }

    // Returns the first personality whose system is exactly "Four Letter". mbti() returns that
    // entry's name(), or null when no such entry exists.
    override fun fourLetter(): Personality? {
        return personalities?.find { it.system == "Four Letter" }
    }

    override fun mbti(): String? {
        return fourLetter()?.name()
    }

    // Same lookup as fourLetter(), but for the "Enneagram" system, and it returns the raw
    // personality text.
    override fun xwx(): String? {
        return personalities?.find { it.system == "Enneagram" }?.personality
    }

    override fun institution(): InstitutionData? {
        return userInstitution
    }

    override fun interests(): List<Interest>? {
        return interests
    }

    override fun userSimilarRoleCards(): UserSimilarRoleCards? {
        return userSimilarRoleCards
    }

    // Prefers the wording inside ageStatus and falls back to the top-level ageWording field when
    // ageStatus or its wording is null.
    override fun ageWording(): String? {
        return ageStatus?.ageWording ?: ageWording
    }

    override fun bio(): String? {
        return bio
    }

    override fun ageStatus(): AgeStatus? {
        return ageStatus
    }

    override fun roleBadges(): List<UserRoleBadge>? {
        // The expression badges?.isEmpty() != false is true both for a null list and for an empty
        // one. So a pro user with no badges gets a single placeholder pro badge. A non-pro user
        // with an empty list gets that empty list back, and any non-empty list is returned
        // unchanged.
        return if ((badges?.isEmpty() != false) && isProUser()) {
            listOf(UserRoleBadge.createEmptyProUserBadge())
        } else {
            badges
        }
    }

    override fun chemistryMBTIIntro(): ChemistryMBTIIntro? {
        return chemistryMBTIIntro
    }

    override fun latestIRLImages(): List<PostImage>? {
        return latestIRLImages
    }

    // A null nearby flag counts as not nearby.
    override fun nearby(): Boolean {
        return nearby == true
    }

    override fun nearbyWording(): String? {
        // The wording is shown only when it is non-null and both nearby and showNearby are true.
        // For example, nearby true with showNearby null returns null.
        return if (nearbyWording != null && nearby == true && showNearby == true) nearbyWording else null
    }

    override fun selectedLanguages(): SelectedLanguages? {
        return selectedLanguages
    }

    override fun latestMoments(): List<Moment>? {
        return latestMoments
    }
}
