/*
 * Gson model for one page of profile analyses, holding the results together with the paging cursor
 * and the reported total.
 */
package pdb.app.repo.analysis

import androidx.annotation.Keep

import pdb.app.network.bean.Cursor

import com.google.gson.annotations.SerializedName

@Keep
data class ProfileAnalysisListData(
    @SerializedName("cursor") val cursor: Cursor,
    @SerializedName("results") val results: List<ProfileAnalysis>,
    @SerializedName("total") val total: Int // total count
)
