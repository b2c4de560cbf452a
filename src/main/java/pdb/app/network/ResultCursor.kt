/*
 * Like Result, but data is a non-null ResultData of T, alongside an error.
 */
package pdb.app.network

import androidx.annotation.Keep
import pdb.app.network.bean.Error
import com.google.gson.annotations.SerializedName

@Keep
data class ResultCursor<T>(
    @SerializedName("data") val data: ResultData<T>,
    @SerializedName("error") val error: Error
)
