/*
 * Models one activity entry decoded by Gson and exposes it through the PdbPageInfo interface.
 * Counts come from the nested ActivityInfo, falling back to zero and an empty string when it is
 * absent. Titles format display, or type when display is null. Cover URLs take one of two paths
 * depending on isPDBPage().
 */
package pdb.app.repo.user

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import pdb.app.network.bean.Image
import unnamed.AppContext
import unnamed.formatTitle
import unnamed.toDrawableUrl

@Keep
data class Activity(
    @SerializedName("activity") val activity: ActivityInfo?,
    @SerializedName("id") val id: String,
    @SerializedName("image") val image: Image?,
    @SerializedName("images") val images: List<Image>?,
    @SerializedName("type") val type: String,
    @SerializedName("profile") val profile: PDBPageProfile?,
    @SerializedName("display") val display: String?,
) : PdbPageInfo {
    /**
     * This is declared in the class body, so it is left out of equals, hashCode and copy.
     */
    var hasPDBPage = false
    override fun countDesc(): String {
        return activity?.behaviour ?: ""
    }

    override fun countInfo(): Int {
        return activity?.count ?: 0
    }

    override fun coverUrls(): List<String> {
        return if (isPDBPage()) {
            // This gives a single entry, which is an empty string when the profile has no image
            // URL.
            listOf(profile?.image?.picURL ?: "")
        } else {
            // Falls back to a bundled drawable for known types when no image exists at that index
            (0..2).map {
                // This always yields three entries. For example, type community with no image at
                // index 0 looks up drawable ic_community_01.
                images?.getOrNull(it)?.picURL ?: if (type in listOf(
                        "community", "database", "personality"
                    )
                ) {
                    AppContext.get().resources.getIdentifier(
                        "ic_${type}_0${it + 1}", "drawable", AppContext.get().packageName
                    ).toDrawableUrl(AppContext.get().resources) ?: ""
                } else ""
            }
        }
    }

    override fun profileId(): String? {
        return profile?.id
    }

    override fun title(context: Context): String {
        return (display ?: type).formatTitle()
    }

    override fun type(): String {
        return type
    }

    fun userId() = id
}
