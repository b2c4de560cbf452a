/*
 * Describes one activity subcategory that Gson builds from JSON, and adapts it to ProfileListsItem
 * so that list code reads it through that interface's accessors rather than its fields. The
 * accessors mostly return fields as they are. The label list is the exception: it is derived from
 * the group string on the first call to label().
 */
package pdb.app.repo.profile

import android.content.Context
import androidx.annotation.Keep
import pdb.app.network.bean.CatIcon
import pdb.app.network.bean.Image
import com.google.gson.annotations.SerializedName
import unnamed.ProfileListsItem
import unnamed.StringLists

@Keep
data class ActivitySubcategory(
    @SerializedName("catIcon") val catIcon: CatIcon?,
    @SerializedName("group") val group: String,
    @SerializedName("id") val id: String,
    @SerializedName("image") val image: Image?,
    @SerializedName("name") val name: String,
    @SerializedName("profileCount") val profileCount: Int,
    @SerializedName("topProfiles") val topProfiles: String,

    val i18n: Map<String, String>? = null,
    val wikiI18n: Map<String, String>? = null,
) : ProfileListsItem {
    override fun i18() = i18n

    override fun id() = id

    // Labels are built from the group once, without empty entries, and then cached.
    private var cacheLabel: List<String>? = null
    /**
     * cacheLabel is declared in the class body, not the constructor, so equals, hashCode and copy
     * ignore it, and a copy computes its labels again.
     */
    override fun label() = cacheLabel ?: (StringLists.of(group) as Iterable<String>)
        .filter { it.isNotEmpty() }
        .also { cacheLabel = it }

    override fun coverUrl() = image?.picURL
    override fun catIconUrl() = ""
    override fun name() = name
    /**
     * The context is unused; the title is the raw name, the same value name() returns.
     */
    override fun title(context: Context) = name
    override fun desc() = topProfiles
    override fun profileCount() = profileCount
    override fun showHotLabel() = true
}
