package pdb.app.network

import androidx.annotation.Keep
import pdb.app.network.bean.Error
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Data is nullable while error is always present in parsing.
 */
@Keep
data class Result<T>(
    @JsonField("data") val data: T?,
    @JsonField("error") val error: Error,
)
