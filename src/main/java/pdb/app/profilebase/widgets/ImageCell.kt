package pdb.app.profilebase.widgets

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import unnamed.dpToPxRounded

/**
 * One image of a post's image grid or pager: the image, with a small label in its bottom end
 * corner (an icon such as "see all", or a word such as "GIF").
 */
class ImageCell @JvmOverloads constructor(
    context: Context,
    val inPager: Boolean = false,
) : FrameLayout(context) {

    val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    private val iconLabel = ImageView(context).apply { isVisible = false }

    private val textLabel = TextView(context).apply {
        isVisible = false
        setTextColor(Color.WHITE)
        textSize = 11f
        setBackgroundColor(0x66000000)
        val padding = dpToPxRounded(4, context)
        setPadding(padding, 0, padding, 0)
    }

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val margin = dpToPxRounded(6, context)
        val corner = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END)
            .apply { setMargins(margin, margin, margin, margin) }
        addView(iconLabel, LayoutParams(corner))
        addView(textLabel, LayoutParams(corner))
    }

    fun setLabel(@DrawableRes icon: Int) {
        textLabel.isVisible = false
        iconLabel.setImageResource(icon)
        iconLabel.isVisible = true
    }

    fun setLabel(text: String) {
        iconLabel.isVisible = false
        textLabel.text = text
        textLabel.isVisible = true
    }

    /** Sizes the picture to [width] x [height] px, centred in the cell. */
    fun resize(width: Int, height: Int) {
        imageView.layoutParams = LayoutParams(width, height, Gravity.CENTER)
    }

    fun hideLabel() {
        iconLabel.isVisible = false
        textLabel.isVisible = false
    }
}
