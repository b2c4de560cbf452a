package pdb.app.repo.analysis

import androidx.annotation.Keep

import pdb.app.network.bean.Cursor

import com.google.gson.annotations.SerializedName as JsonField

/**
 * One page of analyses; cursor is used to request the next page.
 */
@Keep
data class ProfileAnalysisListData(
    @JsonField("cursor") val cursor: Cursor,
    @JsonField("results") val results: List<ProfileAnalysis>,
    @JsonField("total") val total: Int // total count
)
