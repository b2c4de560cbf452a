/*
 * Holds one vote's Gson-parsed creation time and the personality string that was chosen.
 */
package pdb.app.repo.pdbpage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Vote(
    @SerializedName("createDate")
    val createDate: Long,
    @SerializedName("personality")
    val personality: String
)
