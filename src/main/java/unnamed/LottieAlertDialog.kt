/*
 * Shows a Lottie animation in a dialog with a transparent, cancelable window. The dialog is
 * dismissed by whichever comes first: the animation ending or a 1500 ms timeout run on the main
 * dispatcher. Both paths dismiss the shared dialog field and cancel the scope. The dialog is built
 * entirely in the constructor, and callers then display it with showSafely.
 */
package unnamed

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.airbnb.lottie.LottieAnimationView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LottieAlertDialog(
    context: Context,
    lottieName: String
) : CoroutineScope {

    private var dialog: AlertDialog? = null

    /**
     * Built once, before init launches the timeout, so cancel() and launch share one SupervisorJob.
     */
    override val coroutineContext: CoroutineContext =
        CoroutineName("LottieHighlightAlert") + SupervisorJob() + Dispatchers.Main.immediate + MainDispatchers.context()

    init {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }

        val lottieView = LottieAnimationView(context).apply {
            setFailureListener { e -> onFailure(e) }
            background = null
            scaleType = ImageView.ScaleType.FIT_CENTER
            adjustViewBounds = true
            setAnimation(lottieName)
            playAnimation()
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {}
                // Cancelling the scope here stops the pending timeout, so the coroutine does not
                // dismiss the dialog a second time.
                override fun onAnimationEnd(p0: Animator) {
                    cancel()
                    dialog?.dismiss()
                }
                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
            })
        }

        // 196 units of a 375-unit-wide layout
        val size = ScreenMetrics.screenWidth() * 196 / 375
        // If screenWidth() returns 1080, size is 1080*196/375 = 564 after integer division, and
        // the view stays square.
        lottieView.setSize(size, size)
        root.addView(lottieView, LinearLayout.LayoutParams(size, size).apply {
            gravity = Gravity.CENTER
        })

        dialog = AlertDialog.Builder(context)
            .setView(root)
            .setCancelable(true)
            .create()

        dialog?.window?.let { window ->
            WindowStyler(
                context = context,
                window = window
            )
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }

        // The timer starts at construction, not at showSafely, so any delay before showing
        // shortens the time the dialog stays visible.
        launch {
            delay(1500)
            dialog?.dismiss()
            cancel()
        }
    }

    private fun onFailure(e: Throwable) {}

    /**
     * Any Throwable from show() is discarded, and the timeout keeps running either way.
     */
    fun showSafely() {
        try {
            dialog?.show()
        } catch (_: Throwable) {}
    }
}
