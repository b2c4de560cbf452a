package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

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
