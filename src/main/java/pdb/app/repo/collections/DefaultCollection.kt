/*
 * Gson model of a default collection whose item count can be raised locally on top of the server's
 * value.
 */
package pdb.app.repo.collections

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import pdb.app.network.bean.Image
import pdb.app.repo.analysis.Author

@Keep
data class DefaultCollection(
    @SerializedName("author")
    val author: Author,
    @SerializedName("cover")
    val cover: Image?,
    @SerializedName("itemCount")
    private val itemCount: Int,
    @SerializedName("sortCapacityLimit")
    val sortCapacityLimit: Int?,
    @SerializedName("updateTimestamp")
    val updateTimestamp: Long,
) {
    /**
     * itemCount() adds this to the server count, so 5 from the server plus 2 gives 7.
     */
    var localIncreaseItemCount: Int = 0
    fun itemCount() = itemCount + localIncreaseItemCount
}
