/*
 * Holds one nullable flag, deserialized from the JSON key "bubble".
 */
package pdb.app.repo.community

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CommunityTabsData(
    @SerializedName("bubble")
    val bubble: Boolean?
)
