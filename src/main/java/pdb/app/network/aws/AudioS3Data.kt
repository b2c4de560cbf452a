/*
 * Pairs an AudioExtend record with a non-null metadata string.
 */
package pdb.app.network.aws

import androidx.annotation.Keep

@Keep
data class AudioS3Data(
    val audioExtend: AudioExtend,
    val metadata: String
)
