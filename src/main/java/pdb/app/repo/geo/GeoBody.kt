/*
 * Location body with city, country, region and coordinates; useLocation is null unless given.
 */
package pdb.app.repo.geo

import androidx.annotation.Keep

@Keep
data class GeoBody(
    val city: String?,
    val country: String,
    val lat: Double,
    val lng: Double,
    val region: String,
    val useLocation : Boolean? = null
)
