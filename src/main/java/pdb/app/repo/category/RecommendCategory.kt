/*
 * Models a recommended category parsed by Gson and exposes it through the Category interface,
 * which reads the icon and image URLs from nested picture objects.
 */
package pdb.app.repo.category

import androidx.annotation.Keep
import pdb.app.network.bean.CatIcon
import pdb.app.network.bean.Image
import pdb.app.repo.common.ColorInfo
import unnamed.Category
import com.google.gson.annotations.SerializedName

@Keep
data class RecommendCategory(
    @SerializedName("id") override val id: String,
    @SerializedName("image") val image: Image?,
    @SerializedName("catIcon") val catIcon: CatIcon?,
    @SerializedName("name") override val name: String,
    @SerializedName("type") val type: String,
    override val i18n: Map<String, String>? = null,
    val color: ColorInfo? = null
): Category {
    /**
     * Returns null when no catIcon was given.
     */
    override fun getCatIconUrl(): String? {
        return catIcon?.picURL
    }

    /**
     * Returns null when no image was given.
     */
    override fun getImageURL(): String? {
        return image?.picURL
    }
}
