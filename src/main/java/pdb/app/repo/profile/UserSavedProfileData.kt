/*
 * Holds one page of saved profiles: Gson maps results into profiles, and the PagedResult methods
 * report paging state from the cursor and the page size.
 */
package pdb.app.repo.profile

import androidx.annotation.Keep

import pdb.app.network.bean.Cursor

import com.google.gson.annotations.SerializedName
import unnamed.PagedData as PagedResult

@Keep
data class UserSavedProfileData(
    @field:SerializedName("results") val profiles: List<Profile>?,
    @field:SerializedName("total") val total: Int,
    @field:SerializedName("cursor") val cursor: Cursor
) : PagedResult {
    override fun isNoMore(): Boolean {
        return cursor.isNoMore
    }

    /**
     * A null results list counts as zero items.
     */
    override fun count() = profiles?.size ?: 0
}
