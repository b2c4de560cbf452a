/*
 * Holds one profile from a top-search response and adapts it to `ProfileCard`, so card UI can read
 * its title, subcategory text, icon and cover URLs, vote count, personality types and top
 * analysis. The fields are filled from JSON by Gson, and `@Keep` stops code shrinking from
 * removing or renaming them. The blur flag is the only mutable state, and it is read and written
 * only through the interface methods.
 */
package pdb.app.search.bean

import android.content.Context

import androidx.annotation.Keep

import pdb.app.network.bean.CatIcon
import pdb.app.network.bean.Image
import pdb.app.repo.Personality
import pdb.app.repo.analysis.Analysis
import pdb.app.repo.profile.ProfileCard

import com.google.gson.annotations.SerializedName
import unnamed.localized

@Keep
data class TopSearchProfile(
    val catIcon: CatIcon?,
    val id: String,
    val image: Image?,
    val name: String,
    val personalities: List<Personality>,
    val subcategory: String,
    @field:SerializedName("voteCount")
    val voteCount: Int,
    val i18n: Map<String, String>? = null,
    val subcatI18n: Map<String, String>? = null,
    private var personalityTypeBlurred: Boolean? = null,
    private val topAnalysis: Analysis? = null,
) : ProfileCard {
    /**
     * Returns null until a value is passed to the constructor or set through
     * `setPersonalityTypeBlurred`.
     */
    override fun isPersonalityTypeBlurred() = personalityTypeBlurred
    override fun setPersonalityTypeBlurred(value: Boolean?) {
        personalityTypeBlurred = value
    }

    override fun title(): String {
        return name
    }

    // Localized subcategory name, falling back to the raw one.
    override fun desc(context: Context): String {
        return subcatI18n?.localized() ?: subcategory
    }

    override fun catIconUrl(): String? {
        return catIcon?.picURL
    }

    override fun coverUrl(): String? {
        return image?.picURL
    }

    override fun voteCount() = voteCount

    /**
     * Takes the first personality entry and gives null when the list is empty.
     */
    override fun mbti() = personalities.firstOrNull()?.personality

    /**
     * Takes the second entry (index 1), so a one-item list gives `mbti` a value and this null.
     */
    override fun xwx() = personalities.getOrNull(1)?.personality

    override fun i18nName(): Map<String, String>? = i18n
    override fun i18nSubCat(): Map<String, String>? = subcatI18n

    override fun topAnalysis(): Analysis? {
        return topAnalysis
    }

    override fun id(): String {
        return id
    }
}
