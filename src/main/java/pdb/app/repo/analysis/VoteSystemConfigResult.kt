/*
 * Maps a JSON response into its SystemWrapper data payload and its error object.
 */
package pdb.app.repo.analysis

import androidx.annotation.Keep

import pdb.app.network.bean.Error

import com.google.gson.annotations.SerializedName

@Keep
data class VoteSystemConfigResult(
    @field:SerializedName("data") val data: SystemWrapper,
    @field:SerializedName("error") val error: Error
)
