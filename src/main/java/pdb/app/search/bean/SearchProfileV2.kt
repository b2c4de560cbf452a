/*
 * Holds one profile search result read from JSON by Gson and presents it through the ProfileCard
 * getters, most of which return a field as is. desc builds a subtitle with fallbacks, mbti and xwx
 * read fixed positions in the personality list, and personalityTypeBlurred is the only state that
 * changes after parsing.
 */
package pdb.app.search.bean

import android.content.Context
import androidx.annotation.Keep
import pdb.app.network.bean.CatIcon
import pdb.app.network.bean.Image
import pdb.app.repo.Personality
import pdb.app.repo.analysis.Analysis
import pdb.app.repo.profile.ProfileCard
import pdb.app.repo.profile.SelfReportedMBTI
import pdb.app.repo.profile.Subcategory
import pdb.app.wording.R
import com.google.gson.annotations.SerializedName
import unnamed.localized

/**
 * Fields without SerializedName are matched by their Kotlin property name, so renaming one changes
 * the JSON key it reads.
 */
@Keep
data class SearchProfileV2(
    @SerializedName("allowVoting") val allowVoting: Boolean,
    @SerializedName("beenCommentedByMe") val beenCommentedByMe: Boolean,
    @SerializedName("beenSavedByMe") val beenSavedByMe: Boolean,
    @SerializedName("beenVotedByMe") val beenVotedByMe: Boolean,
    @SerializedName("catIcon") val catIcon: CatIcon?,
    @SerializedName("categoryID") val categoryID: String,
    @SerializedName("commentCount") val commentCount: Int,
    @SerializedName("id") val id: String,
    @SerializedName("image") val image: Image?,
    @SerializedName("name") val name: String,
    @SerializedName("personalities") val personalities: List<Personality>?,
    @SerializedName("propertyID") val propertyID: String,
    @SerializedName("savedCount") val savedCount: Int,
    @SerializedName("subcatID") val subcatID: String,
    @SerializedName("subcategories") val subcategories: List<Subcategory>?,
    @SerializedName("subcategory") val subcategory: String,
    @SerializedName("voteCount") val voteCount: Int,
    val i18n: Map<String, String>? = null,
    val wikiI18n: Map<String, String>? = null,
    val subcatI18n: Map<String, String>? = null,
    val chemistryLink: String? = null,
    private var personalityTypeBlurred: Boolean? = null,
    private val topAnalysis: Analysis? = null,
    val selfReportedMBTI: SelfReportedMBTI?,
) : ProfileCard {

    override fun allowVoting(): Boolean = allowVoting

    override fun catIconUrl(): String? = catIcon?.picURL

    override fun commentCount(): Int = commentCount

    override fun coverUrl(): String? = image?.picURL

    /**
     * Only the first subcategory is used: its localized name, or its plain name if that yields
     * null, followed by altName formatted through x_with_brace when altName is non-empty. When
     * subcategories is null or empty, subcatI18n is used, and subcategory is used when that yields
     * null. A present first subcategory means subcatI18n is never consulted.
     */
    override fun desc(context: Context): String {
        val defSub = subcategories?.firstOrNull()
        return defSub?.let { sub ->
            buildString {
                append(sub.i18n?.localized() ?: sub.name)
                if (!sub.altName.isNullOrEmpty())
                    append(
                        context.getString(
                            R.string.x_with_brace,
                            sub.altName
                        )
                    )
            }
        }
            ?: subcatI18n?.localized()
            ?: subcategory


    }

    override fun i18nName(): Map<String, String>? = i18n

    override fun i18nSubCat(): Map<String, String>? = subcatI18n

    override fun id(): String = id

    override fun isCommented(): Boolean = beenCommentedByMe

    override fun isPersonalityTypeBlurred(): Boolean? = personalityTypeBlurred

    override fun isSavedByMe(): Boolean = beenSavedByMe

    override fun isVoteByMe(): Boolean = beenVotedByMe

    // The self-reported type wins over the first voted personality
    override fun mbti(): String? =
        selfReportedMBTI?.mbti?.personality
            ?: personalities?.getOrNull(0)?.personality

    override fun savedCount(): Int = savedCount

    /**
     * As a constructor property of a data class, this value is part of equals and hashCode, so
     * setting it changes equality with other copies.
     */
    override fun setPersonalityTypeBlurred(value: Boolean?) {
        personalityTypeBlurred = value
    }

    override fun title(): String = name

    override fun topAnalysis(): Analysis? = topAnalysis

    override fun voteCount(): Int = voteCount

    /**
     * Returns null when there are fewer than two personalities; unlike mbti, it never looks at
     * selfReportedMBTI.
     */
    override fun xwx(): String? = personalities?.getOrNull(1)?.personality

}
