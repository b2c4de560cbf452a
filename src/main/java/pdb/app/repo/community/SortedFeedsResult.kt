/*
 * Response envelope pairing a sorted feed page read from key data with an error read from key
 * error.
 */
package pdb.app.repo.community

import androidx.annotation.Keep
import pdb.app.network.bean.Error
import com.google.gson.annotations.SerializedName

/**
 * Kotlin callers that leave out error get a fresh Error() from the default.
 */
@Keep
data class SortedFeedsResult(
    @SerializedName("data")
    val data: SortedFeedsData,
    @SerializedName("error")
    val error: Error = Error(),
)
