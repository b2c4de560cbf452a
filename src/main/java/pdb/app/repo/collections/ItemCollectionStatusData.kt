/*
 * Gson model of a paged list of collections, with a total, a cursor and the collected status of
 * one item.
 */
package pdb.app.repo.collections

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import pdb.app.network.bean.Cursor

@Keep
data class ItemCollectionStatusData(
    @SerializedName("total")
    val total: Int,
    @SerializedName("cursor")
    val cursor: Cursor,
    @SerializedName("collectedStatus")
    val collectedStatus: CollectedStatus,//collectedStatus 表示包含该 item 的收藏夹部分信息
    @SerializedName("results")
    val results: List<Collection>,
)
