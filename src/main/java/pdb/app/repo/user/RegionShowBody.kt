/*
 * Holds a single flag that Gson serializes under the JSON key shown.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RegionShowBody(
    @SerializedName("shown")
    val shown: Boolean
)
