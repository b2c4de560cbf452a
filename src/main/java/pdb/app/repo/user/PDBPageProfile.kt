/*
 * Holds one profile entry that Gson maps from the JSON keys catIcon, id and image. Only id is
 * non-null; the icon and the image may both be absent.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.CatIcon
import pdb.app.network.bean.Image
import com.google.gson.annotations.SerializedName

@Keep
data class PDBPageProfile constructor(
    @SerializedName("catIcon")
    val catIcon: CatIcon?,

    @SerializedName("id")
    val id: String,

    @SerializedName("image")
    val image: Image?
)
