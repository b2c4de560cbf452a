/*
 * Response listing board types plus one DefaultTopic, both parsed by Gson from JSON fields of the
 * same names.
 */
package pdb.app.repo.board

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BoardTypesData(
    @SerializedName("boardTypes")
    val boardTypes: List<BoardType>,
    @SerializedName("defaultTopic")
    val defaultTopic: DefaultTopic,
)
