/*
 * Gson-mapped response pairing a profile analysis list payload with an error object, under the
 * keys data and error.
 */
package pdb.app.repo.analysis

import androidx.annotation.Keep
import pdb.app.network.bean.Error
import com.google.gson.annotations.SerializedName

@Keep
data class ProfileAnalysisListResult(
    @SerializedName("data") val data: ProfileAnalysisListData,
    @SerializedName("error") val error: Error,
)
