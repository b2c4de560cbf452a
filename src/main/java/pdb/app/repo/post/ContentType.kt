/*
 * Wraps one content type string, kept from shrinking by @Keep.
 */
package pdb.app.repo.post

import androidx.annotation.Keep

@Keep
data class ContentType(
    val contentType: String
)
