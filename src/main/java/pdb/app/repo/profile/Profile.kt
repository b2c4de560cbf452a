/*
 * Holds one profile as parsed by Gson from server JSON and exposes it through ProfileCard, mostly
 * by forwarding fields. Save state is layered: server values stay fixed while updateSave keeps a
 * local override and a count delta that isSavedByMe and savedCount combine with them. MBTI and
 * Enneagram values are picked from the personalities list by system name, with a self-reported
 * MBTI taking precedence. The two label lists are mapped once per instance and then cached.
 */
package pdb.app.repo.profile

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import pdb.app.network.bean.CatIcon
import pdb.app.network.bean.Image
import pdb.app.repo.Personality
import pdb.app.repo.analysis.Analysis
import pdb.app.repo.analysis.Author
import pdb.app.repo.common.CreditSummary
import pdb.app.repo.profile.reaction.ProfileReactions
import unnamed.TypingLabels as LabelMapper

@Keep
data class Profile(
    @SerializedName("allowCommenting")
    val allowCommenting: Boolean,

    @SerializedName("allowVoting")
    private val allowVoting: Boolean?,

    @SerializedName("beenSavedByMe")
    private val beenSavedByMe: Boolean,

    @SerializedName("catIcon")
    val catIcon: CatIcon?,

    @SerializedName("cognitiveFunctions")
    val cognitiveFunctions: CognitiveFunctions?,

    @SerializedName("commentCount")
    val commentCount: Int,

    @SerializedName("contributor")
    val contributor: Contributor?,

    @SerializedName("id")
    val id: String,

    @SerializedName("image")
    val image: Image?,

    @SerializedName("isPDBPage")
    val isPDBPage: Boolean,

    @SerializedName("mbtiLetterStatus")
    val mbtiLetterStatus: MbtiLetterStatus?,

    @SerializedName("name")
    val name: String,

    @SerializedName("personalities")
    val personalities: List<Personality>?,

    @SerializedName("savedCount")
    val savedCount: Int,

    @SerializedName("subcatID")
    val subcatID: String,

    @SerializedName("subcategories")
    val subcategories: List<Subcategory>?,

    @SerializedName("subcategory")
    val subcategory: String,

    @SerializedName("userTypings")
    val userTypings: List<Personality>?,

    @SerializedName("voteBreakdowns")
    val voteBreakdowns: List<VoteBreakdown?>?,

    @SerializedName("voteCount")
    val voteCount: Int,

    @SerializedName("wiki")
    val wiki: String?,

    @SerializedName("credit")
    val credit: CreditSummary?,

    val _isDiffVoteMode: Boolean = false,

    @SerializedName("userTypingTimestamp")
    val userTypingTimestamp: Long?,

    @SerializedName("propertyID")
    val propertyID: String? = null,

    @SerializedName("categoryID")
    val categoryID: String? = null,

    private var localSavedCount: Int = 0,

    @SerializedName("lastActiveUsers")
    val lastActiveUsers: List<Author?>? = null,

    val selectedTab: String?,
    val showCreatePostShortcut: Boolean?,

    val typologyTabName: String?,
    val communityTabName: String?,

    val showCreateAIFriend: Boolean? = null,

    val i18n: Map<String, String>? = null,
    val subcatI18n: Map<String, String>? = null,

    private var personalityTypeBlurred: Boolean? = null,

    private val topAnalysis: Analysis? = null,

    val showProfileReaction: Boolean? = false,
    val profileReactions: ProfileReactions? = null,
    val showChemistryLinkInProfilePage: Boolean = false,
    val chemistryLink: String? = null,
    val chemistryValue: Double? = null,
    val showSameMBTIHint: Boolean = false,
    val selfReportedMBTI: SelfReportedMBTI?
) : ProfileCard {

    // Not a constructor parameter, so copy() starts it at null and it is left out of equals and
    // hashCode; it is filled on first read of consensusLabels.
    private var consensusLabelsCache: List<String>? = null

    private var typingLabelsCache: List<String>? = null

    override fun isPdbPage(): Boolean = isPDBPage

    override fun propertyID(): String? = propertyID

    // A missing allowVoting value in the JSON counts as voting allowed.
    override fun allowVoting(): Boolean = allowVoting ?: true

    override fun catIconUrl(): String? = catIcon?.picURL

    override fun commentCount(): Int = commentCount

    override fun coverUrl(): String? = image?.picURL

    // Falls back to subcategory only when the list is null; an empty list gives an empty string,
    // and names are joined as "a,b".
    override fun desc(context: Context): String? {
        return subcategories?.joinToString(",") { it.name } ?: subcategory
    }

    override fun i18nName(): Map<String, String>? = i18n

    override fun i18nSubCat(): Map<String, String>? = subcatI18n

    override fun id(): String = id

    override fun isDiffVoteMode(): Boolean = _isDiffVoteMode

    override fun isPersonalityTypeBlurred(): Boolean? =
        personalityTypeBlurred
    // The only mutable field besides the save state, so a card can change its blur flag without
    // being copied.
    override fun setPersonalityTypeBlurred(value: Boolean?) {
            personalityTypeBlurred = value
        }

    // Local save state, once set, takes precedence over the server value
    private var localBeenSavedByMe: Boolean? = null

    // Computed once per instance; if personalities were replaced through copy(), the new instance
    // maps them again.
    val consensusLabels: List<String>
        get() = consensusLabelsCache ?: LabelMapper.toLabels(personalities).also { consensusLabelsCache = it }

    val typingLabels: List<String>
        get() = typingLabelsCache ?: LabelMapper.toLabels(userTypings).also { typingLabelsCache = it }

    // Before any updateSave call the override is null, so the server flag is returned.
    override fun isSavedByMe(): Boolean = localBeenSavedByMe ?: beenSavedByMe

    // Returns the self-reported type first, and otherwise the first personality whose system
    // matches "Four Letter", ignoring case; null if neither exists.
    override fun mbti(): String? {
        var mbti = selfReportedMBTI?.mbti?.personality

        // NOTE: 返回 SRT MBTI
        if (mbti != null) {
            return mbti
        }

        // 返回 Consensus MBTI
        mbti =
            personalities.orEmpty().firstOrNull { it.system.equals("Four Letter", true) }?.personality

        return mbti
    }

    // In diff vote mode, user typings with non-empty names are joined, for example "INTJ - 5w4";
    // "XXXX" stands in when none remain.
    override fun mbtiDisplay(): String {
        if (isDiffVoteMode()) {
            val labels = userTypings?.filter { it.name().isNotEmpty() }
            return if (labels.isNullOrEmpty()) "XXXX" else labels.joinToString(" - ") { it.name() }
        }

        return super.mbtiDisplay()
    }

    // Server count plus the local delta, for example 10 saved with one local save gives 11.
    override fun savedCount(): Int = savedCount + localSavedCount

    override fun title(): String = name

    override fun topAnalysis(): Analysis? = topAnalysis

    // The delta changes only when saved differs from the last local value. Starting from null,
    // updateSave(true) raises it to 1, and a repeated true leaves it unchanged. A following false
    // brings it back to 0, whatever beenSavedByMe was.
    override fun updateSave(saved: Boolean) {
        if (saved != localBeenSavedByMe) {
            if (saved) {
                localSavedCount++
            } else {
                localSavedCount--
            }
        }
        // Assigned on every call so the next comparison and isSavedByMe see the latest choice.
        localBeenSavedByMe = saved
    }

    override fun voteCount(): Int = voteCount

    // Picks the first personality whose system matches "Enneagram", ignoring case.
    override fun xwx(): String? {
        return personalities.orEmpty().firstOrNull { it.system.equals("Enneagram", true) }?.personality
    }

    // In diff vote mode this joins every named entry of personalities, from all systems, and shows
    // "XwX" when none have a name.
    override fun xwxDisplay(): String {
        if (isDiffVoteMode()) {
            val labels = personalities?.filter { it.name().isNotEmpty() }
            return if (labels.isNullOrEmpty()) "XwX" else labels.joinToString(" - ") { it.name() }
        }

        return super.xwxDisplay()
    }
}
