/*
 * Page of profiles with a Cursor and a total; results is nullable, so callers must handle a
 * missing list.
 */
package pdb.app.repo.profile

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor
import com.google.gson.annotations.SerializedName

@Keep
data class ProfileListData(
    @SerializedName("cursor") val cursor: Cursor,
    @SerializedName("results") val results: List<Profile>?,
    @SerializedName("total") val total: Int
) {
}
