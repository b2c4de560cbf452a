/*
 * Gson maps the server's "plans" JSON key into this list of plan strings, and @Keep shields the
 * class from shrinking.
 */
package pdb.app.billing

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
@StabilityInferred(parameters = 0)
data class BillingPlans(
    @JsonKey("plans")
    val plans : List<String>,
)
