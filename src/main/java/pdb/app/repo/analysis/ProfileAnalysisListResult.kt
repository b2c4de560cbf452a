package pdb.app.repo.analysis

import androidx.annotation.Keep
import pdb.app.network.bean.Error
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Keeps the class from being renamed or stripped by code shrinking, since its fields are read by
 * JSON key.
 */
@Keep
data class ProfileAnalysisListResult(
    @JsonKey("data") val data: ProfileAnalysisListData,
    @JsonKey("error") val error: Error,
)
