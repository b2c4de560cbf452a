package pdb.app.personality.widgets

import android.content.Context
import android.util.AttributeSet
import pdb.app.repo.typology.BannerFooter
import unnamed.LinkItem

/**
 * [BannerColTwoView] over two footer banners (image and title, opening the banner's link). In no
 * file; written from its caller.
 */
class BannerImageColTwoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0,
) : BannerColTwoView(context, attributeSet, style) {

    fun bind(first: BannerFooter, second: BannerFooter?) = bindCells(FooterLink(first), second?.let { FooterLink(it) })

    private class FooterLink(footer: BannerFooter) : LinkItem {
        override val title: String = footer.title
        override val subTitle: String? = null
        override val imageUrl: String? = footer.image?.picURL
        override val targetUrl: String? = footer.targetLink
    }
}
