package pdb.app.repo.category

import androidx.annotation.Keep
import pdb.app.network.bean.CatIcon
import pdb.app.network.bean.Image
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class TopSubcategory(
    @field:JsonField("catIcon") val catIcon: CatIcon?,
    @field:JsonField("id") val id: String,
    @field:JsonField("image") val image: Image?,
    @field:JsonField("name") val name: String,
    val i18n: Map<String, String>? = null,  // i18n data for localization
)
