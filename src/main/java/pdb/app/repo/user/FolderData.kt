/*
 * Holds one page of folders together with a cursor and a total count, mapped from JSON by Gson.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor
import com.google.gson.annotations.SerializedName

@Keep
data class FolderData(
    @SerializedName("cursor")
    val cursor: Cursor,
    @SerializedName("results")
    val results: List<FolderList>,
    @SerializedName("total")
    val total: Int
)
