package pdb.app.chat.message

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import pdb.app.base.R
import unnamed.dpToPx
import unnamed.getColorCompat

/**
 * The bubbles behind the chat's messages, shared by all rows of one list: a rounded shape, gray
 * for the other side's messages and in the bubble color for the user's own. The corner at the
 * sender's side of the row is small when the row shows the sender's avatar, so the bubble points
 * at it. One shape is built per kind and each row gets its own copy of it.
 */
class BubbleBackgrounds {

    private val shapes = HashMap<Int, Drawable.ConstantState>()

    fun createBubbleBackground(context: Context, incoming: Boolean, showAvatar: Boolean): Drawable {
        val key = (if (incoming) 1 else 0) + (if (showAvatar) 2 else 0)
        shapes[key]?.let { return it.newDrawable(context.resources).mutate() }
        val radius = 18.dpToPx(context)
        val small = 4.dpToPx(context)
        val shape = ShapeAppearanceModel.builder().setAllCorners(CornerFamily.ROUNDED, radius).apply {
            if (showAvatar) {
                if (incoming) setBottomLeftCornerSize(small) else setBottomRightCornerSize(small)
            }
        }.build()
        val drawable = MaterialShapeDrawable(shape).apply {
            fillColor = ColorStateList.valueOf(
                context.getColorCompat(if (incoming) R.color.bg_02 else R.color.bubble)
            )
        }
        drawable.constantState?.let { shapes[key] = it }
        return drawable
    }

    /**
     * The bubble of a text under an IRL image: [isOwn] picks the user's color; an IRL bubble has
     * no pointed corner.
     */
    fun getBubbleBackground(context: Context, isOwn: Boolean, isIrl: Boolean): Drawable =
        createBubbleBackground(context, incoming = !isOwn, showAvatar = !isIrl)
}
