/*
 * Holds one ContentType per image in a list named images.
 */
package pdb.app.repo.post

import androidx.annotation.Keep

@Keep
data class PostImagePreSignBody(
    val images: List<ContentType>
)
