package unnamed

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView

/**
 * A full-screen Lottie animation from the app's assets, played once over the activity's content
 * (as when rewarded coins arrive) and removed when it ends.
 */
class LottieCelebration(private val activity: Activity, private val assetName: String) {

    fun show() {
        val decor = activity.window?.decorView as? FrameLayout ?: return
        val view = LottieAnimationView(activity).apply {
            setAnimation(assetName)
            repeatCount = 0
            translationZ = 1000f
            addAnimatorListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    decor.removeView(this@apply)
                }
            })
        }
        decor.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        view.playAnimation()
    }
}
