/*
 * Hosts one Lottie animation from a bundled JSON asset, filling the frame horizontally centred and
 * cropped, and starts looping it as soon as the view is constructed.
 */
package pdb.app.user.irl

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

class IRLSwipeGuideView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val animationView = LottieAnimationView(context).apply {
        setAnimation("irl_swipe_guide.json")
    }

    init {
        addView(animationView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })

        animationView.adjustViewBounds = true
        animationView.scaleType = ImageView.ScaleType.CENTER_CROP
        // RESTART with INFINITE jumps back to the first frame after each pass instead of
        // reversing, so playback never ends by itself.
        animationView.repeatMode = LottieDrawable.RESTART
        animationView.repeatCount = LottieDrawable.INFINITE

        animationView.progress = 0.0f
        animationView.playAnimation()
    }
}
