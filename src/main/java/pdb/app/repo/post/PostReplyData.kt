/*
 * Holds one page of replies; results and op may be null, and cursor with hasMore drive paging.
 */
package pdb.app.repo.post

import androidx.annotation.Keep

import pdb.app.network.bean.Cursor

import com.google.gson.annotations.SerializedName

@Keep
data class PostReplyData(
    @SerializedName("cursor") val cursor: Cursor,
    @SerializedName("hasMore") val hasMore: Boolean,
    @SerializedName("results") val results: List<PostReply>?,
    @SerializedName("op") val op: OP?
)
