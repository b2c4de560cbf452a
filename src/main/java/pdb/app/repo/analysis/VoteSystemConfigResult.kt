package pdb.app.repo.analysis

import androidx.annotation.Keep

import pdb.app.network.bean.Error

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Wire result carrying both the data and error fields.
 */
@Keep
data class VoteSystemConfigResult(
    @field:JsonKey("data") val data: SystemWrapper,
    @field:JsonKey("error") val error: Error
)
