/*
 * Response envelope pairing the recipients page under "data" with an Error under "error".
 */
package pdb.app.repo.award

import androidx.annotation.Keep

import pdb.app.network.bean.Error

import com.google.gson.annotations.SerializedName

@Keep
data class AwardReceivedResult(
    @SerializedName("data")
    val data: AwardReceivedData,
    @SerializedName("error")
    val error: Error,
)
