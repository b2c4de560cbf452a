/*
 * Summarizes visits as a total count, optional recent visits and user images, and read and unread
 * tallies.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Image
import com.google.gson.annotations.SerializedName

/**
 * read and unread default to 0 but stay nullable, so callers must still handle null.
 */
@Keep
data class UserVisitStatus(
    @SerializedName("count")
    val count: Long,
    @SerializedName("latestVisits")
    val latestVisits: List<LatestVisit>?,
    val read: Int? = 0,
    val unread: Int? = 0,
    val latestUserImages: List<Image>?,
)
