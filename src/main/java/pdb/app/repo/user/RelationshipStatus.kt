/*
 * Pairs a relationship status id with a shown flag, both mapped from JSON keys of the same names.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RelationshipStatus(
    @SerializedName("id")
    val id: Int,
    @SerializedName("shown")
    val shown: Boolean
) {

    /**
     * Gives the id only while shown is true. For example, id 3 with shown false gives null.
     */
    fun shownId(): Int? {
        return if (shown) id else null
    }

}
