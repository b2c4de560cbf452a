package pdb.app.repo.board

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

/**
 * subcategoryName is read from either "subcategoryName" or "sourceName", whichever key the payload
 * carries.
 */
@Keep
data class Source(
    @aua("categoryID") val categoryID: String,
    @aua("profileID") val profileID: String,
    @aua("propertyID") val propertyID: String,
    @aua("subcategoryID") val subcategoryID: String,
    @aua("subcategoryName", alternate = ["sourceName"]) val subcategoryName: String,
    @aua("type") val type: String,
)
