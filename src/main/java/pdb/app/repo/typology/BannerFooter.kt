/*
 * Immutable banner footer value in which only title and type are always non-null.
 */
package pdb.app.repo.typology

import androidx.annotation.Keep
import pdb.app.network.bean.Image

@Keep
data class BannerFooter(
    val targetLink: String?,
    val title: String,
    val type: String,
    val image: Image?
)
