/*
 * Wraps a join reply by pairing the JoinData payload with the Error object from the same response.
 */
package pdb.app.repo.board

import androidx.annotation.Keep

import pdb.app.network.bean.Error

import com.google.gson.annotations.SerializedName

@Keep
data class JoinBoardResult(
    @field:SerializedName("data") val data: JoinData,
    @field:SerializedName("error") val error: Error,
)
