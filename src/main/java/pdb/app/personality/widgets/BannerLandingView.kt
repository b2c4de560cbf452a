package pdb.app.personality.widgets

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import pdb.app.base.R
import pdb.app.base.router.Router
import unnamed.dp
import unnamed.getColorCompat

/**
 * A large banner: its cover over its title. A tap tells the listener set by [setOnClick] and opens
 * [targetUrl]. In no file; written from its caller, as is [BannerRowView] (cover beside title and
 * extra text).
 */
open class BannerLandingView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0,
) : LinearLayout(context, attributeSet, style) {
    var dataId: String? = null
    var targetUrl: String? = null
    val ivCover = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    val tvTitle = TextView(context).apply { setTextColor(context.getColorCompat(R.color.gray_01)) }

    init {
        orientation = VERTICAL
        addView(ivCover, LayoutParams(LayoutParams.MATCH_PARENT, 160.dp))
        addView(tvTitle)
    }

    fun setOnClick(listener: () -> Unit) {
        setOnClickListener {
            listener()
            targetUrl?.let { Router.tryRoute(Uri.parse(it)) }
        }
    }
}

class BannerRowView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0,
) : BannerLandingView(context, attributeSet, style) {
    val tvExtra = TextView(context).apply { setTextColor(context.getColorCompat(R.color.gray_02)) }

    init {
        orientation = HORIZONTAL
        removeAllViews()
        addView(ivCover, LayoutParams(72.dp, 72.dp))
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            setPadding(12.dp, 0, 0, 0)
            addView(tvTitle)
            addView(tvExtra)
        })
    }
}
