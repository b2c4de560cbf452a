package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor
import com.google.gson.annotations.SerializedName as aua

/**
 * Keep prevents shrinking from renaming fields that serialization maps by name.
 */
@Keep
data class FolderData(
    @aua("cursor")
    val cursor: Cursor,
    @aua("results")
    val results: List<FolderList>,
    @aua("total")
    val total: Int
)
