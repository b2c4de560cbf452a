/*
 * Draws a translucent rounded strip holding three small circular thumbnails that overlap from left
 * to right, followed by an arrow icon. The thumbnails are created with the view, placed in init
 * with shrinking start margins, and filled later by loadThumbnails, which reverses URL order to
 * match the stacking order.
 */
package pdb.app.user.pdbpage

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import pdb.app.base.R
import pdb.app.base.ui.PDBImageView
import unnamed.DisplayUtils
import unnamed.getColorCompat

class PDBPageContributorView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0,
) : FrameLayout(context, attributeSet, style) {

    /**
     * A 12dp corner on the 24dp square size set in init makes each thumbnail a circle, and the 1dp
     * translucent-white stroke outlines it where neighbours overlap.
     */
    val thumbnails = (1..3).map {
        ShapeableImageView(context).apply {
            strokeWidth = DisplayUtils.dpToPx(1, context).toFloat()
            strokeColor = ColorStateList.valueOf(getColorCompat(context, R.color.solid_whitetrans_01))
            setBackgroundColor(solidColor)
            shapeAppearanceModel = shapeAppearanceModel.toBuilder().setAllCorners(
                CornerFamily.ROUNDED,
                DisplayUtils.dpToPx(12, context)
            ).build()
        }
    }

    init {
        MaterialShapeDrawable().apply {
            // 18dp is half of the 36dp content height (24dp thumbnail plus 6dp padding above and
            // below), so the strip's ends are round.
            setCornerSize(DisplayUtils.dpToPx(18, context).toFloat())
            fillColor = (
                ColorStateList.valueOf(
                    getColorCompat(
                        context,
                        R.color.backtrans_30
                    )
                )
            )
            background = this
        }

        val thumbSize = DisplayUtils.dpToPxRounded(24, context)
        val v = DisplayUtils.dpToPxRounded(6, context)
        val h = DisplayUtils.dpToPxRounded(10, context)
        setPadding(h, v, h, v)
        thumbnails.forEachIndexed { index, view ->
            LayoutParams(thumbSize, thumbSize).apply {
                // Index 0 gets 32dp, index 1 gets 16dp and index 2 gets 0dp. Later children draw
                // above earlier ones, so the leftmost thumbnail is on top, and each thumbnail
                // overlaps the next by 8dp (24dp wide, 16dp apart).
                marginStart = DisplayUtils.dpToPxRounded(16 * (thumbnails.size - index - 1), context)
                addView(view, this)
            }
        }
        PDBImageView(context).apply {
            setImageResource(R.drawable.ic_arrow_16)
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // The rightmost thumbnail ends at 32 + 24 = 56dp, so this leaves a 4dp gap before the
            // arrow.
            lp.marginStart = DisplayUtils.dpToPxRounded(60, context)
            lp.marginEnd = DisplayUtils.dpToPxRounded(2, context)
            lp.gravity = Gravity.CENTER_VERTICAL
            addView(this, lp)
        }
    }

    /**
     * With fewer than three URLs, the unused thumbnails keep whatever they showed before. A null
     * requestBuilder falls back to Glide.with(this).
     */
    fun loadThumbnails(urls: List<String>, requestBuilder: RequestManager?) {
        urls.take(3).forEachIndexed { index, s ->
            // The first URL fills the last-added thumbnail, which is drawn on top.
            (requestBuilder ?: Glide.with(this))
                .load(s)
                .into(thumbnails[2 - index])
        }
    }
}
