/*
 * Bundles an audio URL, its content type and an integer duration.
 */
package pdb.app.network.aws

import androidx.annotation.Keep

@Keep
data class AudioExtend(
    val url: String,
    val contentType: String,
    val duration: Int
)
