package pdb.app.repo.geo

import androidx.annotation.Keep

@Keep
data class Properties(
    val address: Address
)
