package unnamed

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Window
import android.view.WindowManager

/**
 * Blurs what lies behind a dialog's [window] (where the system offers cross-window blur, Android
 * 12 on) and tints it with [backgroundColor] in place of the usual dim.
 */
class BlurDimmer(context: Context, window: Window, radius: Int = 24.dp, backgroundColor: Int = 0x66000000) {
    init {
        window.setBackgroundDrawable(ColorDrawable(backgroundColor))
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        val manager = context.getSystemService(WindowManager::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && manager?.isCrossWindowBlurEnabled == true) {
            window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            window.attributes = window.attributes.apply { blurBehindRadius = radius }
        }
    }
}
