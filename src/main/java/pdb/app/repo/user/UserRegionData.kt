package pdb.app.repo.user

import androidx.annotation.Keep
import unnamed.aua

/**
 * Region is non-null, so a response without it cannot map to this type.
 */
@Keep
data class UserRegionData(
    @aua("region")
    val region: UserRegion,
)
