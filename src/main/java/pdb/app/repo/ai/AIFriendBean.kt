/*
 * Holds an AI friend's data and presents it both as a user list item and as an AI author. Many
 * UserItem members simply fall back to the interface defaults. The others map AI fields onto user
 * ideas: the avatar becomes the cover and the instruction becomes the description. The private
 * follow flag is the only mutable state. It is read by followStatus, isFollowed and followerCount,
 * and written by the isFollowed setter and updateRelationState.
 */
package pdb.app.repo.ai

import androidx.annotation.Keep

import pdb.app.network.Language
import pdb.app.network.bean.Image
import pdb.app.network.bean.SelectedLanguages
import pdb.app.repo.analysis.UserRoleBadge
import pdb.app.repo.audios.Audio
import pdb.app.repo.post.PostImage
import pdb.app.repo.profile.Personality
import pdb.app.repo.profile.Profile
import pdb.app.repo.user.AgeStatus
import pdb.app.repo.user.ChemistryMBTIIntro
import pdb.app.repo.user.CompatibilityRelation
import pdb.app.repo.user.GenderStatus
import pdb.app.repo.user.InstitutionData
import pdb.app.repo.user.Interest
import pdb.app.repo.user.Moment
import pdb.app.repo.user.User
import pdb.app.repo.user.UserBehaviour
import pdb.app.repo.user.UserItem
import pdb.app.repo.user.UserRegion
import pdb.app.repo.user.UserSimilarRoleCards
import pdb.app.repo.user.WorkBody

import unnamed.AiAuthor
import pdb.app.repo.Personality as PersonalityItem

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class AIFriendBean(
    val avatar: Image?,
    override val bio: String,
    val creator: User?,
    val dateJoined: Long,
    val followCount: Int,
    override val id: String,
    val instruction: String,
    private var isFollowing: Boolean,
    override val name: String,
    val occupation: String?,
    val profile: Profile?,
    val type: String,
    override val isBestAI: Boolean,
    val adoptable: Boolean,
    val enableStoryTropes: Boolean,
    val isActive: Boolean,
    override val language: Language?,
    val personalities: List<Personality>,
    val profession: String,
) : UserItem, AiAuthor {
    override fun ageStatus(): AgeStatus? {
        return super.ageStatus()
    }

    override fun ageWording(): String? {
        return super.ageWording()
    }

    override fun allPersonalities(): List<PersonalityItem>? {
        return super.allPersonalities()
    }

    override fun audioMessages(): List<Audio>? {
        return super.audioMessages()
    }

    override fun behaviour(): UserBehaviour? {
        return super.behaviour()
    }

    override fun bio(): String {
        return bio
    }

    /**
     * AI friends always report "none" here, and updateRelationState ignores any block status it is
     * given, so this never changes.
     */
    override fun blockStatus(): String {
        return "none"
    }

    override fun chemistryMBTIIntro(): ChemistryMBTIIntro? {
        return super.chemistryMBTIIntro()
    }

    override fun compatibilityRelation(): CompatibilityRelation? {
        return super.compatibilityRelation()
    }

    /**
     * Null when there is no avatar; coverURL turns that into an empty string.
     */
    override fun coverUrl(): String? {
        return avatar?.picURL
    }

    override fun desc(): String {
        return instruction
    }

    /**
     * Produces the same "following" string that updateRelationState checks for, so a status
     * written there reads back unchanged here.
     */
    override fun followStatus(): String {
        return if (isFollowing) "following" else "none"
    }

    override fun fourLetter(): pdb.app.repo.Personality? {
        return super.fourLetter()
    }

    override fun genderStatus(): GenderStatus? {
        return super.genderStatus()
    }

    /**
     * Non-null view of coverUrl, so a missing avatar gives "" rather than null.
     */
    override val coverURL: String
        get() = coverUrl() ?: ""

    override val creatorId: String?
        get() = creator?.id

    /**
     * A followed friend never shows zero followers: following with followCount 0 gives 1,
     * following with 5 gives 5, and not following with 0 gives 0.
     */
    override val followerCount: Int
        get() = if (isFollowing && followCount <= 0)
            1 else followCount

    override fun institution(): InstitutionData? {
        return super.institution()
    }

    override fun interests(): List<Interest>? {
        return super.interests()
    }

    override var isFollowed: Boolean
        get() = isFollowing
        set(followed) {
            // Writes the same flag that followStatus and followerCount read, so both change at
            // once.
            isFollowing = followed
        }

    override fun isMod(): Boolean {
        return super.isMod()
    }

    override fun isProUser(): Boolean {
        return super.isProUser()
    }

    override fun lastSeen(): Long {
        return super.lastSeen()
    }

    override fun latestIRLImages(): List<PostImage>? {
        return super.latestIRLImages()
    }


    override fun latestMoments(): List<Moment>? {
        return super.latestMoments()
    }

    override fun latestPostImages(): List<PostImage>? {
        return super.latestPostImages()
    }

    override fun mbti(): String? {
        return super.mbti()
    }

    override fun name(): String {
        return name
    }

    override fun nearby(): Boolean {
        return super.nearby()
    }

    override fun nearbyWording(): String? {
        return super.nearbyWording()
    }

    /**
     * The profile's personality names joined with " - ", so "INTJ" and "5w4" give "INTJ - 5w4". It
     * returns null when profile or its list is null and an empty string for an empty list.
     */
    override fun personalities(): String? {
        return profile?.personalities?.joinToString(separator = " - ", transform = { it.personality })
    }

    override fun region(): UserRegion? {
        return super.region()
    }

    override fun roleBadges(): List<UserRoleBadge>? {
        return super.roleBadges()
    }

    override fun selectedLanguages(): SelectedLanguages? {
        return super.selectedLanguages()
    }

    /**
     * AI friends show neither a chat icon nor an online indicator, so both return a fixed false.
     */
    override fun showChatIcon(): Boolean {
        return false
    }

    override fun showOnline(): Boolean {
        return false
    }

    /**
     * A null status leaves the flag as it is, and any other value, such as "none", clears it;
     * blockStatus is ignored.
     */
    override fun updateRelationState(status: String?, blockStatus: String?) {
        status?.let {
            isFollowing = it == "following"
        }
    }

    override fun userSimilarRoleCards(): UserSimilarRoleCards? {
        return super.userSimilarRoleCards()
    }

    override fun works(): WorkBody? {
        return super.works()
    }

    override fun xwx(): String? {
        return super.xwx()
    }
}
