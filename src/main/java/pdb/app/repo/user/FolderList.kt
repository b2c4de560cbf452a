/*
 * Describes one folder as Gson reads it from the JSON keys in each SerializedName, with dates as
 * Long values and counts as Int.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Image
import com.google.gson.annotations.SerializedName

@Keep
data class FolderList(
    @SerializedName("cover")
    val cover: Image,
    @SerializedName("createDate")
    val createDate: Long,
    @SerializedName("description")
    val description: String,
    @SerializedName("flagCount")
    val flagCount: Int,
    @SerializedName("id")
    val id: String,
    @SerializedName("isPrivate")
    val isPrivate: Boolean,
    @SerializedName("isWatching")
    val isWatching: Boolean,
    @SerializedName("itemCount")
    val itemCount: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("updateDate")
    val updateDate: Long,
    @SerializedName("userID")
    val userID: String,
    @SerializedName("watchCount")
    val watchCount: Int
) {
    /**
     * These accessors return stored fields unchanged; name and desc give the title and description
     * under other names.
     */
    fun id() = id
    fun name() = title
    fun desc() = description
    fun itemCount() = itemCount
}
