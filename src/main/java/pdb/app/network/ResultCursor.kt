package pdb.app.network

import androidx.annotation.Keep
import pdb.app.network.bean.Error
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Data wraps items in ResultData instead of holding T directly.
 */
@Keep
data class ResultCursor<T>(
    @JsonField("data") val data: ResultData<T>,
    @JsonField("error") val error: Error
)
