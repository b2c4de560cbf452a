/*
 * Wraps one flag that Gson reads and writes under the key show.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OnlineShowBody(
    @field:SerializedName("show") val shown: Boolean
)
