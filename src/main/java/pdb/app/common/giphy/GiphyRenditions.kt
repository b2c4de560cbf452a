/*
 * Holds three Giphy image renditions, where only the send original is required.
 */
package pdb.app.common.giphy

import androidx.annotation.Keep

@Keep
data class GiphyRenditions(
    val scrollPreview: GiphyImage?,
    val sendPreview: GiphyImage?,
    val sendOrigin: GiphyImage
)
