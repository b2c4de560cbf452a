package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Image
import com.google.gson.annotations.SerializedName as aua

/**
 * Kept for serialization; both images may be absent in the payload.
 */
@Keep
data class BirthYearData(
    @aua("backgroundImage")
    val backgroundImage: Image?,
    @aua("birthYear")
    val birthYear: Int,
    @aua("id")
    val id: String,
    @aua("image")
    val image: Image?
)
