/*
 * Holds one profile record parsed by Gson and exposes it through ProfileCard, so card code can
 * read the title, images, counts and top analysis without touching the JSON fields. Most accessors
 * return a field directly or read picURL through a nullable wrapper. The blurred flag is the only
 * mutable field, and it changes only through the card setter.
 */
package pdb.app.repo.analysis

import android.content.Context

import androidx.annotation.Keep

import pdb.app.network.bean.CatIcon
import pdb.app.network.bean.Image
import pdb.app.repo.profile.ProfileCard
import pdb.app.repo.profile.SelfReportedMBTI

import com.google.gson.annotations.SerializedName

/**
 * Every field other than i18n, wikiI18n and subcatI18n carries a SerializedName with its own name;
 * propertyID and categoryID default to null so payloads without them still parse.
 */
@Keep
data class Profile(
    @SerializedName("catIcon")
    val catIcon: CatIcon?,
    @SerializedName("id")
    val id: String,
    @SerializedName("image")
    val image: Image?,
    @SerializedName("name")
    val name: String,
    @SerializedName("subcatID")
    val subcatID: String,
    @SerializedName("subcategory")
    val subcategory: String,
    @SerializedName("propertyID")
    val propertyID: String? = null,
    @SerializedName("categoryID")
    val categoryID: String? = null,
    @SerializedName("voteCount")
    val voteCount: Int,
    val i18n: Map<String, String>? = null,
    val wikiI18n: Map<String, String>? = null,
    val subcatI18n: Map<String, String>? = null,
    private var personalityTypeBlurred: Boolean? = null,
    private val topAnalysis: Analysis? = null,
    val selfReportedMBTI: SelfReportedMBTI?,
) : ProfileCard {
    /**
     * Null means the payload carried no blur flag, which is distinct from false.
     */
    override fun isPersonalityTypeBlurred(): Boolean? =
        personalityTypeBlurred
    /**
     * Mutates this instance in place, so the data class's equals and hashCode results change after
     * the call.
     */
    override fun setPersonalityTypeBlurred(value: Boolean?) {
            personalityTypeBlurred = value
        }

    /**
     * Null when catIcon is absent.
     */
    override fun catIconUrl(): String? = catIcon?.picURL

    override fun coverUrl(): String? = image?.picURL

    /**
     * Ignores the context and returns the raw subcategory text, not an entry from subcatI18n.
     */
    override fun desc(context: Context): String = subcategory

    override fun id(): String = id

    // Self-reported personality type, if any
    override fun mbti(): String? = selfReportedMBTI?.mbti?.personality

    override fun propertyID(): String? = propertyID

    override fun title(): String = name

    override fun topAnalysis(): Analysis? = topAnalysis

    override fun voteCount(): Int = voteCount

    /**
     * Always null for this type.
     */
    override fun xwx(): String? = null
}
