/*
 * Request body that lists audio entries as plain strings.
 */
package pdb.app.repo.user

import androidx.annotation.Keep

@Keep
data class AudioBody(
    val audios: List<String>,
)
