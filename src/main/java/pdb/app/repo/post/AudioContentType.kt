/*
 * Holds a content type string together with an integer duration.
 */
package pdb.app.repo.post

import androidx.annotation.Keep

@Keep
data class AudioContentType(
    val contentType: String,
    val duration: Int
)
