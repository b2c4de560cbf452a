/*
 * Holds the Gson-parsed voting, comment, public-access and status flags for one PDB page. The last
 * field has no @SerializedName, so Gson matches it by its field name, and Kotlin callers may omit
 * it to get false.
 */
package pdb.app.repo.pdbpage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PDBPageStatus(
    @SerializedName("pdbAllowVoting")
    val pdbAllowVoting: Boolean,
    @SerializedName("pdbCommentAccess")
    val pdbCommentAccess: Boolean,
    @SerializedName("pdbPageID")
    val pdbPageID: String,
    @SerializedName("pdbPageStatus")
    val pdbPageStatus: Boolean,
    @SerializedName("pdbPublicAccess")
    val pdbPublicAccess: Boolean,
    val updateCheckWithAnim: Boolean = false,
)
