/*
 * A folder summary with a cover image and an item count, read through Gson.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Image
import com.google.gson.annotations.SerializedName

/**
 * updateDate defaults to the construction time in milliseconds.
 */
@Keep
data class SubcategoriesFolder(
  @SerializedName("cover") val cover: Image,
  @SerializedName("itemCount") val itemCount: Int,
  @SerializedName("updateDate") val updateDate: Long = System.currentTimeMillis()
)
