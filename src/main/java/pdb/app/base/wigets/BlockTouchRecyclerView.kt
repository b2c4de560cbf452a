/*
 * Keeps a RecyclerView that refuses every touch on its own area, so it never drags or scrolls from
 * direct touch.
 */
package pdb.app.base.wigets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class BlockTouchRecyclerView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, style: Int = -1
) : RecyclerView(context, attr, style) {
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return false
    }
}
