package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Image
import com.google.gson.annotations.SerializedName as aua

@Keep
data class FolderList(
    @aua("cover")
    val cover: Image,
    @aua("createDate")
    val createDate: Long,
    @aua("description")
    val description: String,
    @aua("flagCount")
    val flagCount: Int,
    @aua("id")
    val id: String,
    @aua("isPrivate")
    val isPrivate: Boolean,
    @aua("isWatching")
    val isWatching: Boolean,
    @aua("itemCount")
    val itemCount: Int,
    @aua("title")
    val title: String,
    @aua("updateDate")
    val updateDate: Long,
    @aua("userID")
    val userID: String,
    @aua("watchCount")
    val watchCount: Int
) {
    /**
     * These accessors return the raw fields; name() maps to title and desc() to description.
     */
    fun id() = id
    fun name() = title
    fun desc() = description
    fun itemCount() = itemCount
}
