/*
 * Gson maps only the "id" JSON key of a created subscriber into this class.
 */
package pdb.app.billing

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
@StabilityInferred(parameters = 1)
data class CreatedSubscriberData(
    @JsonKey("id")
    val id : String
)
