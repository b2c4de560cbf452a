/*
 * Adapts a trending profile record to ProfileCard, so card code can read its cover, icon, title,
 * description, vote count and MBTI. Gson maps the annotated fields by their JSON keys. The blur
 * flag is the only mutable state and changes only through setPersonalityTypeBlurred.
 */
package pdb.app.repo.typology

import android.content.Context
import androidx.annotation.Keep
import pdb.app.network.bean.CatIcon
import pdb.app.network.bean.Image
import pdb.app.repo.analysis.Analysis
import pdb.app.repo.profile.ProfileCard
import pdb.app.repo.profile.SelfReportedMBTI
import com.google.gson.annotations.SerializedName

@Keep
data class TrendingProfile(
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
    @SerializedName("voteCount")
    val voteCount: Int,

    private var personalityTypeBlurred: Boolean? = null,
    private val topAnalysis: Analysis? = null,
    val selfReportedMBTI: SelfReportedMBTI?,
): ProfileCard {
    /**
     * Null when the profile has no image.
     */
    override fun coverUrl(): String? = image?.picURL
    override fun catIconUrl(): String? = catIcon?.picURL
    override fun voteCount(): Int = voteCount
    override fun isPersonalityTypeBlurred(): Boolean? = personalityTypeBlurred
    /**
     * Overwrites the blur flag, so later isPersonalityTypeBlurred calls return the new value,
     * including null.
     */
    override fun setPersonalityTypeBlurred(value: Boolean?) {
        personalityTypeBlurred = value
    }

    override fun title(): String = name
    /**
     * The context is not used; the subcategory text serves as the description.
     */
    override fun desc(context: Context): String = subcategory
    /**
     * Null if the self-reported MBTI or its mbti part is missing.
     */
    override fun mbti(): String? = selfReportedMBTI?.mbti?.personality
    /**
     * Always null for trending profiles.
     */
    override fun xwx(): String? = null
    override fun topAnalysis(): Analysis? = topAnalysis
    override fun id(): String = id
}
