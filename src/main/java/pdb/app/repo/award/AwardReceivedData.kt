/*
 * Page of award recipients: a paging cursor, a nullable result list from the "results" key, and an
 * optional description.
 */
package pdb.app.repo.award

import androidx.annotation.Keep

import pdb.app.network.bean.Cursor

import com.google.gson.annotations.SerializedName

@Keep
data class AwardReceivedData(
    @SerializedName("cursor")
    val cursor: Cursor,
    @SerializedName("results")
    val result: MutableList<AwardUser>?,
    val description: String?,
)
