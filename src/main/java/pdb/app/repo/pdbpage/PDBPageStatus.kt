package pdb.app.repo.pdbpage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

@Keep
data class PDBPageStatus(
    @aua("pdbAllowVoting")
    val pdbAllowVoting: Boolean,
    @aua("pdbCommentAccess")
    val pdbCommentAccess: Boolean,
    @aua("pdbPageID")
    val pdbPageID: String,
    @aua("pdbPageStatus")
    val pdbPageStatus: Boolean,
    @aua("pdbPublicAccess")
    val pdbPublicAccess: Boolean,
    val updateCheckWithAnim: Boolean = false,
)
