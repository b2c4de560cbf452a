/*
 * Gson maps the JSON "results" array to Authors; if the field is absent the list stays null.
 */
package pdb.app.repo.board

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import pdb.app.repo.analysis.Author

@Keep
data class BoardTopUserData(
    @SerializedName("results")
    val results: List<Author>?,
)
