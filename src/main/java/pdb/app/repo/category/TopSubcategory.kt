/*
 * Gson model of one top subcategory: id and name are required, while icon, image and localization
 * map are optional.
 */
package pdb.app.repo.category

import androidx.annotation.Keep
import pdb.app.network.bean.CatIcon
import pdb.app.network.bean.Image
import com.google.gson.annotations.SerializedName

@Keep
data class TopSubcategory(
    @field:SerializedName("catIcon") val catIcon: CatIcon?,
    @field:SerializedName("id") val id: String,
    @field:SerializedName("image") val image: Image?,
    @field:SerializedName("name") val name: String,
    val i18n: Map<String, String>? = null,  // i18n data for localization
)
