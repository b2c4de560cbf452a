package pdb.app.repo.geo

import androidx.annotation.Keep

@Keep
data class GeoCodeReverseData(
    val address: GeoAddress
)
