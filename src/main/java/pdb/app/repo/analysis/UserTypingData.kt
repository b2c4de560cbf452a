/*
 * Holds one page of profile results parsed from JSON and reports its size and end-of-paging state
 * through the Pageable contract.
 */
package pdb.app.repo.analysis

import androidx.annotation.Keep

import pdb.app.network.bean.Cursor
import pdb.app.repo.profile.Profile

import com.google.gson.annotations.SerializedName
import unnamed.PagedData as Pageable

@Keep
data class UserTypingData(
    @field:SerializedName("results") val profiles: List<Profile>?,
    @field:SerializedName("total") val total: Int?,
    @field:SerializedName("cursor") val cursor: Cursor
) : Pageable {
    /**
     * A null profiles list counts as zero items instead of failing.
     */
    override fun count(): Int = profiles?.count() ?: 0

    override fun isNoMore(): Boolean = cursor.isNoMore
}
