package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Image
import com.google.gson.annotations.SerializedName as aua

/**
 * When updateDate is not passed, it defaults to the moment of construction.
 */
@Keep
data class ProfilesFolder(
    @aua("cover")
    val cover: Image,

    @aua("itemCount")
    val itemCount: Int,

    @aua("updateDate")
    val updateDate: Long = System.currentTimeMillis()
)
