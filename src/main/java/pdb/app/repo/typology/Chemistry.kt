/*
 * A chemistry entry in which id and description are required, while image and targetLink may be
 * null.
 */
package pdb.app.repo.typology

import androidx.annotation.Keep
import pdb.app.network.bean.Image

@Keep
data class Chemistry(
    val description: String,
    val id: String,
    val image: Image?,
    val targetLink: String?
)
