/*
 * Same ProfileListsItem adapter shape as TopSearchSubCat, but cover, icon and count may be absent,
 * the hot label is never shown, and the title uses the raw name without localization.
 */
package pdb.app.search.bean

import android.content.Context

import androidx.annotation.Keep

import pdb.app.network.bean.CatIcon
import pdb.app.network.bean.Image
import pdb.app.wording.R

import unnamed.ProfileListsItem

@Keep
data class TopSearchSubcategory(
    val altName: String,
    val catIcon: CatIcon?,
    val group: String,
    val id: String,
    val image: Image?,
    val name: String,
    val topProfiles: String,
    val profileCount: Int?,
    val i18n: Map<String, String>? = null,
    val wikiI18n: Map<String, String>? = null
) : ProfileListsItem {
    /**
     * Null when image is absent, so callers must handle a missing cover.
     */
    override fun coverUrl(): String? = image?.picURL
    override fun desc(): String? = topProfiles
    override fun i18(): Map<String, String>? = i18n
    override fun id(): String = id
    override fun catIconUrl(): String? = catIcon?.picURL
    /**
     * Unlike TopSearchSubCat, an empty group yields null rather than an empty list, and nothing is
     * cached.
     */
    override fun label(): List<String>? = if (group.isEmpty()) null else listOf(group)
    override fun name(): String = name
    /**
     * A missing count reads as 0.
     */
    override fun profileCount(): Int = profileCount ?: 0
    override fun showHotLabel(): Boolean = false
    override fun title(context: Context): String =
        if (altName.isNotEmpty()) buildString {
            append(name)
            append(context.getString(R.string.x_with_brace, altName))
        } else {
            name
        }
}
