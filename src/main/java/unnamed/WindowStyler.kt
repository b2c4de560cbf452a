/*
 * Styles a window's dim, background alpha and blur from constructor settings. On API 31 and later
 * it turns on blur behind and follows the system's cross-window blur setting through a listener
 * that is registered while the decor view is attached. On older versions it applies the
 * blur-disabled look once, at construction.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import java.util.function.Consumer

class WindowStyler(
    private val context: Context,
    private val window: Window,
    private val blurRadius: Int = 20,
    private val backgroundBlurRadius: Int = 80,
    private val backgroundDrawable: Drawable? = null,
    private val dimAmountActive: Float = 0.1f,
    private val dimAmountInactive: Float = 0.4f,
    private val alphaActive: Int = 0xAA,
    private val alphaInactive: Int = 0xFF,
    private val navigationBarColor: Int? = null,
) {

    init {
        navigationBarColor?.let { window.navigationBarColor = it }
        backgroundDrawable?.let { window.setBackgroundDrawable(it) }

        if (isBlurSupported()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            registerBlurListener()
        } else {
            applyWindowState(false)
        }

        // Dimming is turned on for every version, and applyWindowState sets how strong it is.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    private fun isBlurSupported(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    // Follows the system's cross-window blur setting while the decor view is attached.
    private fun registerBlurListener() {
        // One listener instance is kept, so the detach callback removes exactly what the attach
        // callback added.
        val listener = Consumer<Boolean> { applyWindowState(it) }

        window.decorView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                windowManager.addCrossWindowBlurEnabledListener(listener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                windowManager.removeCrossWindowBlurEnabledListener(listener)
            }
        })
    }

    private fun applyWindowState(isEnabled: Boolean) {
        // With the defaults, enabled blur gives a dim of 0.1 and an alpha of 0xAA. Disabled blur
        // or a zero radius gives a dim of 0.4 and a fully opaque alpha of 0xFF.
        window.setDimAmount(
            if (isEnabled && blurRadius > 0) dimAmountActive else dimAmountInactive
        )

        backgroundDrawable?.alpha =
            if (isEnabled && backgroundBlurRadius > 0) alphaActive else alphaInactive

        if (isBlurSupported()) {
            if (backgroundBlurRadius > 0) {
                window.setBackgroundBlurRadius(backgroundBlurRadius)
            }
            window.attributes.setBlurBehindRadius(blurRadius)
            // Assigning the attributes back is what pushes the changed blur-behind radius to the
            // window.
            window.attributes = window.attributes
        }
    }

    private val windowManager: WindowManager
        get() = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
}
