package unnamed

import android.content.Context
import android.view.WindowManager
import android.widget.PopupWindow

/** Dims the window behind a showing popup by [amount] (0 clear, 1 black). */
fun PopupWindow.dim(amount: Float = 0.5f) {
    val root = contentView.rootView
    val params = root.layoutParams as? WindowManager.LayoutParams ?: return
    params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
    params.dimAmount = amount
    (contentView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).updateViewLayout(root, params)
}
