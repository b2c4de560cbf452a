package pdb.app.repo.profile

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Results may be null, which is separate from an empty list. Total is reported apart from the
 * results.
 */
@Keep
data class ProfileListData(
    @JsonKey("cursor") val cursor: Cursor,
    @JsonKey("results") val results: List<Profile>?,
    @JsonKey("total") val total: Int
) {
}
