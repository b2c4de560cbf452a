/*
 * Adapts one subcategory search result to ProfileListsItem so list code reads cover, icon, label,
 * count and title through one interface; the hot label is always shown.
 */
package pdb.app.search.bean

import android.content.Context

import androidx.annotation.Keep

import pdb.app.network.bean.CatIcon
import pdb.app.network.bean.Image
import pdb.app.wording.R

import com.google.gson.annotations.SerializedName
import unnamed.ProfileListsItem
import unnamed.localized as localize

@Keep
data class TopSearchSubCat(
    val altName: String,
    val catIcon: CatIcon,
    val group: String,
    val id: String,
    val image: Image,
    val name: String,
    val topProfiles: String?,
    @SerializedName("profileCount")
    val profileCount: Int,
    val i18n: Map<String, String>? = null,
    val wikiI18n: Map<String, String>? = null
) : ProfileListsItem {
    override fun coverUrl(): String = image.picURL
    override fun desc(): String? = topProfiles
    override fun i18(): Map<String, String>? = i18n
    override fun id(): String = id
    override fun catIconUrl(): String = catIcon.picURL

    private var cacheLabel: List<String>? = null
    override fun label(): List<String>? {
        // Computed on the first call and cached in cacheLabel, which sits outside the constructor
        // and so is ignored by equals and copy; an empty group gives an empty list, not null.
        return cacheLabel ?: listOf(group).filter { it.isNotEmpty() }.also {
            cacheLabel = it
        }
    }

    override fun name(): String = name
    override fun profileCount(): Int = profileCount
    override fun showHotLabel(): Boolean = true
    /**
     * With a non-empty altName, x_with_brace formatted with altName is appended; name stands in
     * when i18n is null or localize() returns null.
     */
    override fun title(context: Context): String =
        if (altName.isNotEmpty()) buildString {
            append(i18n?.localize() ?: name)
            append(context.getString(R.string.x_with_brace, altName))
        } else {
            i18n?.localize() ?: name
        }

}
