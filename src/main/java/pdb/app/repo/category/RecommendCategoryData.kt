/*
 * Holds a list of recommended categories with an optional title and last background image.
 */
package pdb.app.repo.category

import androidx.annotation.Keep
import pdb.app.network.bean.Image

@Keep
data class RecommendCategoryData(
    val results: List<RecommendCategory>,
    val title: String?,
    val lastBgImage: Image?
)
