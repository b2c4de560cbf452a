package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Image
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class SubcategoriesFolder(
  @JsonName("cover") val cover: Image,
  @JsonName("itemCount") val itemCount: Int,
  @JsonName("updateDate") val updateDate: Long = System.currentTimeMillis()
)
