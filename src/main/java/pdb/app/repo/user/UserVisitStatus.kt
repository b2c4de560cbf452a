package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Image
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Read and unread default to 0 when the parser uses the constructor defaults.
 */
@Keep
data class UserVisitStatus(
    @JsonName("count")
    val count: Long,
    @JsonName("latestVisits")
    val latestVisits: List<LatestVisit>?,
    val read: Int? = 0,
    val unread: Int? = 0,
    val latestUserImages: List<Image>?,
)
