/*
 * Common read-only view of a user that different backing models can implement. Implementers must
 * supply id, name, cover, personalities, description, the online and chat-icon flags, follow and
 * block statuses and updateRelationState. Every other accessor defaults to null, false or 0L, so
 * an implementer overrides only what its data carries, and callers must treat each nullable result
 * as possibly absent.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.SelectedLanguages
import pdb.app.repo.Personality
import pdb.app.repo.analysis.UserRoleBadge
import pdb.app.repo.audios.Audio
import pdb.app.repo.post.PostImage
import unnamed.BaseItem
import pdb.app.repo.Personality as PersonalityEntry

@Keep
interface UserItem: BaseItem {
    val id: String

    fun name(): String
    fun coverUrl(): String?
    fun xwx(): String? = null
    fun interests(): List<Interest>? = null

    fun personalities(): String?
    fun isProUser(): Boolean = false
    fun fourLetter(): Personality? = null
    fun audioMessages(): List<Audio>? = null
    fun allPersonalities(): List<PersonalityEntry>? = null

    fun nearby(): Boolean = false

    fun compatibilityRelation(): CompatibilityRelation? = null

    fun works(): WorkBody? = null

    fun selectedLanguages(): SelectedLanguages? = null

    fun roleBadges(): List<UserRoleBadge>? = null

    fun genderStatus(): GenderStatus? = null

    fun ageStatus(): AgeStatus? = null
    fun ageWording(): String? = null

    fun desc(): String

    fun region(): UserRegion? = null

    fun institution(): InstitutionData? = null

    fun mbti(): String? = null

    fun nearbyWording(): String? = null

    fun showOnline(): Boolean

    fun showChatIcon(): Boolean

    fun latestMoments(): List<Moment>? = null
    fun latestPostImages(): List<PostImage>? = null
    fun latestIRLImages(): List<PostImage>? = null
    /**
     * 0L is the default when an implementer has no last-seen value.
     */
    fun lastSeen(): Long = 0L

    fun bio(): String? = null

    /**
     * This is the only method that changes state; both arguments may be null, so each implementer
     * decides what a null relation or state means.
     */
    fun updateRelationState(
        relation: String?,
        state: String?,
    )

    fun userSimilarRoleCards(): UserSimilarRoleCards? = null

    fun behaviour(): UserBehaviour? = null

    fun chemistryMBTIIntro(): ChemistryMBTIIntro? = null

    fun isMod(): Boolean = false

    /**
     * Follow and block statuses are raw strings rather than enums, so comparisons depend on the
     * exact values an implementer returns.
     */
    fun followStatus(): String

    fun blockStatus(): String

    companion object {
        /**
         * Tab identifiers are compile-time string constants, so they can be used in when branches.
         */
        const val TAB_ABOUT_ME = "aboutMe"
        const val TAB_MOMENT = "moment"
        const val TAB_HOBBIES = "hobbies"

        /**
         * These key names sit beside the tab constants so that callers share one spelling.
         */
        const val KV_PROFESSION = "userProfessionBadge"
        const val KV_DEGREE = "userDegreeBadge"

        // ten minutes in milliseconds
        const val ONLINE_TIME = 10 * 60 * 1000L

        /**
         * This is the only flag constant defined here, with value 1.
         */
        const val FLAG_NO_FOLLOW = 1
    }
}
