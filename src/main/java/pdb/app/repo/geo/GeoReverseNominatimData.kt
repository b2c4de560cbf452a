package pdb.app.repo.geo

import androidx.annotation.Keep

@Keep
data class GeoReverseNominatimData(
    val features: List<Feature>,
    val licence: String,
    val type: String
)
