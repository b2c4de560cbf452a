package pdb.app.repo.user

import androidx.annotation.Keep
import unnamed.aua

@Keep
data class RelationshipStatus(
    @aua("id")
    val id: Int,
    @aua("shown")
    val shown: Boolean
) {

    /**
     * Returns id when shown is true, otherwise null.
     */
    fun shownId(): Int? {
        return if (shown) id else null
    }

}
