/*
 * The header keeps a clamped pull fraction from the refresh layout's onMoving calls and redraws a
 * grey circle, centred in the header, whose radius scales with it; setPrimaryColors recolours the
 * circle with the first colour given.
 */
package pdb.app.base.ui.header

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * The app's pull-to-refresh header: a drop that grows with the pull and stays full while the
 * list refreshes.
 */
class WaterDropHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SimpleComponent(context, attrs, 0), RefreshHeader {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    private var percent = 0f

    init {
        // Without this, a view group can skip onDraw and the circle never appears.
        setWillNotDraw(false)
        minimumHeight = (56 * resources.displayMetrics.density).toInt()
    }

    override fun setPrimaryColors(vararg colors: Int) {
        colors.firstOrNull()?.let { paint.color = it }
        invalidate()
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        // Over-pulls report above 1; clamping keeps the circle at most a quarter of the height.
        this.percent = percent.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: a 112 px header at half pull gives 112 / 4 × 0.5 = 14 px; no pull draws
        // nothing.
        val radius = height / 4f * percent
        if (radius > 0f) canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }
}
