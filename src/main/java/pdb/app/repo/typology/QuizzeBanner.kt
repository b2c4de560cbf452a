/*
 * Quiz banner that supplies BannerItem's image URL and target URL from its own image and
 * targetLink fields.
 */
package pdb.app.repo.typology

import androidx.annotation.Keep
import pdb.app.network.bean.Image
import unnamed.BannerItem

@Keep
data class QuizzeBanner(
    val description: String,
    val id: String,
    val image: Image?,
    val targetLink: String,
    override val title: String
) : BannerItem {
    /**
     * Null when image is null; otherwise whatever picURL holds.
     */
    override val imageUrl: String?
        get() = image?.picURL
    val subTitle get() = description
    override val targetUrl: String?
        get() = targetLink
}
