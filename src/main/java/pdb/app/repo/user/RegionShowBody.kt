package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

/**
 * Request body carrying only whether the region is shown.
 */
@Keep
data class RegionShowBody(
    @aua("shown")
    val shown: Boolean
)
