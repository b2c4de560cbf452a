/*
 * Adapts a learning entry to LinkItem, exposing targetLink as targetUrl and the image's picURL as
 * imageUrl.
 */
package pdb.app.repo.typology

import androidx.annotation.Keep

import pdb.app.network.bean.Image

import unnamed.LinkItem

@Keep
data class Learning(
    val id: String,
    val image: Image?,
    val targetLink: String?,
    override val title: String,
) : LinkItem {
    override val targetUrl: String?
        get() = targetLink

    /**
     * Always null, so no subtitle is exposed through LinkItem.
     */
    override val subTitle: String?
        get() = null

    override val imageUrl: String?
        get() = image?.picURL
}
