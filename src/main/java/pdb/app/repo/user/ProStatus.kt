/*
 * Wraps a single flag that Gson reads from the JSON key isPro.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProStatus(
    @SerializedName("isPro")
    val isPro: Boolean
)
