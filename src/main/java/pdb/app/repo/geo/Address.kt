/*
 * Address parts of a location; Gson fills countryCode from the country_code key, and the other
 * fields by their own names.
 */
package pdb.app.repo.geo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Address(
    val country: String,
    @field:SerializedName("country_code") val countryCode: String,
    val county: String,
    val region: String?,
    val state: String,
    val town: String?,
    val city: String?
)
