/*
 * Single search entry; only type and text are required, and other fields default to null.
 */
package pdb.app.repo.typology

import androidx.annotation.Keep
import pdb.app.network.bean.Image

@Keep
data class SearchItem(
    val type: String,
    val text: String,
    val icon: Image? = null,
    val highlight: Boolean? = null,
    val rbiType: String? = null,
    val jumpLink: String? = null
)
