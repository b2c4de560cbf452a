package pdb.app.repo.user

import androidx.annotation.Keep
import unnamed.aua

/**
 * Request body carrying only whether the region is shown.
 */
@Keep
data class RegionShowBody(
    @aua("shown")
    val shown: Boolean
)
