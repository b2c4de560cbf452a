package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Kept from shrinking and renaming so both status strings still map to their JSON names.
 */
@Keep
data class UserRelation(
    @JsonName("relationStatus")
    val relationStatus: String,
    @JsonName("blockRelationStatus")
    val blockRelationStatus: String,
)
