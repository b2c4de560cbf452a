package pdb.app.repo.analysis

import androidx.annotation.Keep

import pdb.app.network.bean.Error

import unnamed.JsonKey

/**
 * Wire result carrying both the data and error fields.
 */
@Keep
data class VoteSystemConfigResult(
    @field:JsonKey("data") val data: SystemWrapper,
    @field:JsonKey("error") val error: Error
)
