/*
 * Holds one subcategory search result read from JSON by Gson and exposes it through
 * ProfileListsItem, so list code can render it without knowing these fields. Most interface
 * methods return a field directly, label is built once and then cached, and title joins name with
 * altName.
 */
package pdb.app.search.bean

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import pdb.app.network.bean.CatIcon
import pdb.app.network.bean.Image
import pdb.app.wording.R
import unnamed.ProfileListsItem

@Keep
data class SearchSubCat(

	@SerializedName("altName")
	val altName: String,

	@SerializedName("beenSavedByMe")
	val beenSavedByMe: Boolean,

	@SerializedName("catIcon")
	val catIcon: CatIcon,

	@SerializedName("categoryID")
	val categoryID: String,

	@SerializedName("group")
	val group: String,

	@SerializedName("id")
	val id: String,

	@SerializedName("image")
	val image: Image?,

	@SerializedName("name")
	val name: String,

	@SerializedName("profileCount")
	val profileCount: Int,

	@SerializedName("propertyID")
	val propertyID: String,

	@SerializedName("topProfiles")
	val topProfiles: String,

	val i18n: Map<String, String>? = null,

	val wikiI18n: Map<String, String>? = null,

): ProfileListsItem {
	/**
	 * This is declared in the body, not the constructor, so it is left out of equals, hashCode,
	 * toString and copy.
	 */
	private var cacheLabel: List<String>? = null

	override fun catIconUrl() = catIcon.picURL
	override fun coverUrl() = image?.picURL
	override fun desc() = topProfiles
	override fun i18() = i18n
	override fun id() = id
	/**
	 * The first call keeps group only if it is non-empty and stores the result. An empty group
	 * gives [], and that empty list is cached too.
	 */
	override fun label() = cacheLabel ?: listOf(group)
		.filter { it.isNotEmpty() }
		.also { cacheLabel = it }

	override fun name() = name
	override fun profileCount() = profileCount
	override fun showHotLabel() = true
	/**
	 * For example, an empty altName returns name alone. Otherwise, name is followed by the
	 * x_with_brace string formatted with altName.
	 */
	override fun title(context: Context) = if (altName.isEmpty()) name
	else name + context.getString(R.string.x_with_brace, altName)

}
