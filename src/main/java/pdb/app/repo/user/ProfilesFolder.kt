/*
 * Describes a folder of profiles by its cover image, its item count and an update time in
 * milliseconds.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Image
import com.google.gson.annotations.SerializedName

/**
 * If a Kotlin constructor call leaves out updateDate, it becomes the current epoch milliseconds.
 */
@Keep
data class ProfilesFolder(
    @SerializedName("cover")
    val cover: Image,

    @SerializedName("itemCount")
    val itemCount: Int,

    @SerializedName("updateDate")
    val updateDate: Long = System.currentTimeMillis()
)
