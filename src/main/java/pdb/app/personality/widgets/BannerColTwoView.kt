package pdb.app.personality.widgets

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import pdb.app.base.R
import pdb.app.base.router.Router
import unnamed.LinkItem
import unnamed.dp
import unnamed.getColorCompat

/**
 * A row of two link cards, each an image over its title; a tap on a card calls [onClick] and opens
 * its link. The second card is left empty when there is no second item. In no file; written from
 * its callers.
 */
open class BannerColTwoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0,
) : LinearLayout(context, attributeSet, style) {
    var onClick: (() -> Unit)? = null

    private val cells = List(2) { Cell(context) }

    init {
        orientation = HORIZONTAL
        cells.forEachIndexed { index, cell ->
            addView(cell, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { if (index > 0) marginStart = 12.dp })
        }
    }

    protected fun bindCells(first: LinkItem?, second: LinkItem?) {
        cells[0].bind(first)
        cells[1].bind(second)
    }

    fun bind(first: LinkItem, second: LinkItem?) = bindCells(first, second)

    private inner class Cell(context: Context) : LinearLayout(context) {
        private val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        private val title = TextView(context).apply { setTextColor(context.getColorCompat(R.color.gray_01)) }

        init {
            orientation = VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(image, LayoutParams(LayoutParams.MATCH_PARENT, 96.dp))
            addView(title)
        }

        fun bind(item: LinkItem?) {
            visibility = if (item == null) INVISIBLE else VISIBLE
            if (item == null) return
            title.text = item.title
            Glide.with(image).load(item.imageUrl).placeholder(R.color.common_placeholder_color).into(image)
            setOnClickListener {
                onClick?.invoke()
                item.targetUrl?.let { Router.tryRoute(Uri.parse(it)) }
            }
        }
    }
}
