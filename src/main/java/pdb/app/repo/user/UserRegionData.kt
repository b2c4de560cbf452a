package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

/**
 * Region is non-null, so a response without it cannot map to this type.
 */
@Keep
data class UserRegionData(
    @aua("region")
    val region: UserRegion,
)
