package pdb.app.repo.paperplane

import androidx.annotation.Keep
import unnamed.aua

/**
 * Wrapper matching the "paperPlane" key around the single plane.
 */
@Keep
data class PaperPlaneData(
    @aua("paperPlane")
    val paperPlane: PaperPlane
)
