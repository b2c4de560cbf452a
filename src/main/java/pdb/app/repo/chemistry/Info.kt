/*
 * Name and image for one side; here the image is non-null, unlike TopSubcategory's.
 */
package pdb.app.repo.chemistry

import androidx.annotation.Keep
import pdb.app.network.bean.Image

@Keep
data class Info(
    val name: String,
    val image: Image
)
