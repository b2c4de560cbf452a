package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Request body carrying a single divisionID, serialized under the exact key divisionID.
 */
@Keep
data class DivisionIDBody(
    @JsonName("divisionID")
    val divisionID: String
)
