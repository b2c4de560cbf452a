package pdb.app.network

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor
import com.google.gson.annotations.SerializedName as aua

/**
 * Generic page wrapper: total may be null, but cursor and result are required.
 */
@Keep
data class ResultData<T>(
    @aua("total")
    val total: Int?,
    @aua("cursor")
    val cursor: Cursor,
    @aua("results")
    val result: T
)
