/*
 * Maps a subcategory record from JSON through Gson and presents it as a ProfileListsItem, so list
 * code reads its name, description, images, labels and title through the interface methods. Most
 * methods hand back a field directly. label() derives a list from group and caches it, and title()
 * joins name and altName through a string resource.
 */
package pdb.app.repo.profile

import android.content.Context

import androidx.annotation.Keep

import pdb.app.network.bean.CatIcon
import pdb.app.network.bean.Image
import pdb.app.repo.category.RecommendCategory
import pdb.app.repo.common.CreditSummary
import pdb.app.repo.common.HappyBubble
import pdb.app.wording.R

import com.google.gson.annotations.SerializedName
import unnamed.ProfileListsItem
import unnamed.StringLists

@Keep
data class Subcategory(
    @field:SerializedName("altName") val altName: String,
    @field:SerializedName("beenSavedByMe") val beenSavedByMe: Boolean,
    @field:SerializedName("catIcon") val catIcon: CatIcon?,
    @field:SerializedName("group") val group: String,
    @field:SerializedName("id") val id: String,
    @field:SerializedName("image") val image: Image?,
    @field:SerializedName("name") val name: String,
    @field:SerializedName("topProfiles") val topProfiles: String?,
    @field:SerializedName("profileCount") val profileCount: Int,
    @field:SerializedName("savedCount") val savedCount: Int,
    @field:SerializedName("wiki") val wiki: String,
    @field:SerializedName("credit") val credit: CreditSummary?,
    @field:SerializedName("propertyID") val propertyID: String? = null,
    @field:SerializedName("categoryID") val categoryID: String? = null,
    @field:SerializedName("category") val category: RecommendCategory?,
    val bubble: HappyBubble?,
    val i18n: Map<String, String>? = null,
    val wikiI18n: Map<String, String>? = null
) : ProfileListsItem {

    // Labels are built once from the group and then reused.
    private var cacheLabel: List<String>? = null

    /**
     * Returns null when the record has no icon; coverUrl does the same when image is absent.
     */
    override fun catIconUrl(): String? = catIcon?.picURL

    override fun coverUrl(): String? = image?.picURL

    override fun desc(): String = altName

    override fun i18(): Map<String, String>? = i18n

    override fun id(): String = id

    /**
     * On the first call, splits group with StringLists.of and drops empty strings. The cache is
     * declared in the class body, so it is outside equals, hashCode and copy, and a copied
     * instance builds its own list.
     */
    override fun label(): List<String> {
        if (cacheLabel == null) {
            cacheLabel = StringLists.of(group).filter { it.length > 0 }
        }
        return cacheLabel!!
    }

    override fun name(): String = name

    override fun profileCount(): Int = profileCount

    override fun showHotLabel() = false

    /**
     * When altName is empty, returns name alone; otherwise returns name followed by the
     * x_with_brace resource formatted with altName.
     */
    override fun title(context: Context): String {
        if (altName.isNotEmpty()) {
            return name + context.getString(R.string.x_with_brace, altName)
        }
        return name
    }
}
