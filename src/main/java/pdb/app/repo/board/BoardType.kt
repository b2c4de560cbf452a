/*
 * Gson maps a board type's JSON "id" and "name" fields into this pair.
 */
package pdb.app.repo.board

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BoardType(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
)
