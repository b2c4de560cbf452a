/*
 * Paints a background behind its children on every draw pass. First it draws a solid loginBgColor
 * rectangle from the top, then a top-to-bottom gradient from that edge down to the bottom. Only
 * then does super draw the children on top.
 */
package pdb.app.login.wigets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import kotlin.math.max

import pdb.app.login.R

import unnamed.getChildAtOrNull
import unnamed.getColorCompat

class WelcomeLoginContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundColor = context.getColorCompat(R.color.loginBgColor)
    private val gradientColor = backgroundColor
    private val gradient = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(gradientColor, gradientColor)
    )

    override fun dispatchDraw(canvas: Canvas) {
        paint.color = backgroundColor
        val heightOfContent = getChildAtOrNull(0)?.bottom ?: 0
        // Example: with a width of 1080 and a first child ending at 800, the solid band reaches
        // 1080. With no children, the band is just the width.
        val heightOfBg = max(heightOfContent, width)
        canvas.drawRect(0F, 0F, width.toFloat(), heightOfBg.toFloat(), paint)
        gradient.setBounds(0, heightOfBg, width, height)
        gradient.draw(canvas)
        super.dispatchDraw(canvas)
    }

}
