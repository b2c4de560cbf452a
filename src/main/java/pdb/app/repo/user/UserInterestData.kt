/*
 * Gson model holding interest lists; the result field also reads a "results" JSON key.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserInterestData(
    @SerializedName(alternate = ["results"], value = "result") val result: List<Interest>?,
    val profile: List<Interest>?,
    val subcategory: List<Interest>?,
)
