/*
 * Address parts where city, road, town and region may be null; country_code keeps its key name.
 */
package pdb.app.repo.geo

import androidx.annotation.Keep

@Keep
data class GeoAddress(
    val city: String?,
    val country: String,
    val country_code: String,
    val county: String,
    val road: String?,
    val state: String,
    val town: String?,
    val region: String?
)
