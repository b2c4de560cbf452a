package pdb.app.repo.paperplane

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

/**
 * Wrapper matching the "paperPlane" key around the single plane.
 */
@Keep
data class PaperPlaneData(
    @aua("paperPlane")
    val paperPlane: PaperPlane
)
