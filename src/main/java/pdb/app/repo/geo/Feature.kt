/*
 * A typed feature with a bounding box of doubles and its Properties.
 */
package pdb.app.repo.geo

import androidx.annotation.Keep

@Keep
data class Feature(
    val bbox: List<Double>,
    val properties: Properties,
    val type: String
)
