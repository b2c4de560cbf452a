/*
 * Gson-mapped wrapper that reads the systems key into a list of vote system configurations.
 */
package pdb.app.repo.analysis

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SystemWrapper(
    @SerializedName("systems") val systems: List<VoteSystemConfigData>,
)
