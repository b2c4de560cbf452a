package unnamed

import android.content.Context
import android.graphics.drawable.GradientDrawable

/** The follow button's pill: [fillColor] inside a 1dp [strokeColor] border. */
class FollowBgDrawable(context: Context, strokeColor: Int, fillColor: Int) : GradientDrawable() {
    init {
        cornerRadius = 999.dpF(context)
        setColor(fillColor)
        setStroke(1.dp(context), strokeColor)
    }
}
