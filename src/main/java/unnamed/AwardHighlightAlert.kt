/*
 * Shows a dialog that plays an award's Lottie animation above a hint line, and closes it when the
 * animation ends or after 1.5 seconds, whichever comes first. The class is its own coroutine
 * scope. The init block builds the views and the dialog and starts the timeout coroutine right
 * away. Both close paths dismiss the dialog and cancel the scope. Callers construct the object and
 * then call show(); because the dialog is cancelable, the user can also dismiss it.
 */
package unnamed

import android.animation.Animator
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pdb.app.base.wigets.PBDTextView
import pdb.app.repo.award.Award
import pdb.app.wording.R

internal class AwardHighlightAlert(context: Context, award: Award) : CoroutineScope {
    /**
     * The animation listener reads this through ?. because the listener is registered before init
     * assigns the dialog.
     */
    private var dialog: AlertDialog? = null

    /**
     * Built once, so cancel() and launch share one SupervisorJob.
     */
    override val coroutineContext: CoroutineContext =
        CoroutineName("AwardHighlightAlert") + SupervisorJob() + Dispatchers.Main.immediate + MainDispatchers.context()

    init {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        val lottieView = LottieAnimationView(context).also {
            // Load failures are ignored.
            it.setFailureListener { }
            it.background = null
            it.scaleType = ImageView.ScaleType.FIT_CENTER
            it.adjustViewBounds = true
            // award.id serves as the cache key for the animation loaded from award.lottie.
            it.setAnimationFromUrl(award.lottie, award.id)
            it.playAnimation()
            it.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Cancelling the scope stops the pending 1.5-second timer, so it cannot act
                    // after the animation has already closed the dialog.
                    cancel()
                    dialog?.dismiss()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        // Multiplying before dividing keeps integer precision. For example, 1080 gives 1080 * 196
        // = 211680, and 211680 / 375 = 564 with the remainder dropped.
        val awardIconWidth: Int = getCpuFirst() * 196 / 375
        lottieView.setSize(awardIconWidth, awardIconWidth)
        layout.addView(lottieView, LinearLayout.LayoutParams(awardIconWidth, awardIconWidth).also {
            it.gravity = Gravity.CENTER
        })
        val tips = PBDTextView(context).also {
            it.textSize = 14f
            it.gravity = Gravity.CENTER
            it.setText(R.string.tay_anywhere_to_close)
            it.setTextColor(CoinCountFormatter.withAlpha(Color.WHITE, 0.5f))
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the hint spans the full width and is as
        // tall as its text.
        layout.addView(tips, LinearLayout.LayoutParams(-1, -2).also {
            it.marginStart = DisplayUtils.dpToPxSystemRounded(24)
            // The end margin and the top margin copy the start margin, so all three equal 24dp
            // converted to pixels.
            it.marginEnd = it.marginStart
            it.topMargin = it.marginStart
        })
        dialog = AlertDialog.Builder(context)
            .setView(layout)
            .setCancelable(true)
            .create()
        dialog?.window?.also {
            WindowStyler(context, it, backgroundBlurRadius = 0)
            // A transparent window background leaves only the layout's own views visible over the
            // screen.
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
        // The 1500 ms countdown starts here, when the object is built, not when show() is called.
        launch {
            delay(1500)
            dialog?.dismiss()
            cancel()
        }
    }

    /**
     * Shows the dialog that init built; by this point the close timer is already counting.
     */
    fun show() {
        dialog?.show()
    }
}
