/*
 * Connects a WaterDropView to the callbacks of a NestedContentBarScrollBehavior, so that a pull
 * gesture drives a water-drop indicator and moves the attached views. All work happens in the
 * constructor. It places the drop below the top inset, resets it to zero progress with alpha 0,
 * and then assigns four callbacks on the behavior, replacing any that were set before. During a
 * pull, views move by progress × maxPullHeight and extraViews by progress × extraScale. The drop
 * fades in and slides down until loading starts, and collapsing starts loading and then calls
 * pullDoneListener.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import pdb.app.base.common.NestedContentBarScrollBehavior
import pdb.app.base.wigets.WaterDropView

class WaterDropPullHelper(
    waterDropView: WaterDropView,
    views: List<View>?,
    contentViewScrollBehavior: NestedContentBarScrollBehavior,
    isManualStopLoading: Boolean = false,
    durationOnBackAnim: Long = 500L,
    onPull: ((Float) -> Unit)? = null,
    extraViews: List<View>? = null, extraScale: Int = 0,
    pullDoneListener: () -> Unit
) {
    val waterDropView = waterDropView
    val views = views
    val behavior = contentViewScrollBehavior
    val onPull = onPull
    val extraViews = extraViews
    val extraScale = extraScale

    init {
        //设置顶部间距
        val layoutParams = waterDropView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = Insets2.topInset()
        waterDropView.layoutParams = layoutParams
        waterDropView.setBackAnimDuration(durationOnBackAnim)
        waterDropView.setManualStopLoading(isManualStopLoading)
        waterDropView.updateProgress(0f, true)
        waterDropView.alpha = 0f
        val distance = DimenUtils.dpToPx(16, waterDropView.context)
        waterDropView.setOffsetDy(distance)
        behavior.collapseCallback = {
            waterDropView.setLoading(true)
            waterDropView.startLoadingAnimation()
            pullDoneListener()
        }
        behavior.progressListener = { progress ->
            views?.forEach {
                it.translationY = (progress * behavior.maxPullHeight)
            }
            waterDropView.run {
                if (!isLoading()) {
                    // The slide is complete at progress 0.2 and the fade at 0.1; for example,
                    // progress 0.1 gives alpha 1 and an offset of half the 16 dp distance. While
                    // the drop is loading it stays where it is.
                    val offset =
                        (progress / 0.2f).coerceAtMost(1f) * distance
                    val alpha = (progress / 0.1f).coerceAtMost(1f)
                    this.alpha = alpha
                    translationY = offset
                    updateProgress(progress, true)
                }
            }
            extraViews?.forEach { it.translationY = (progress * extraScale) }
            onPull?.invoke(progress)
        }
        // When a drag starts, loading is cleared and the drop is hidden; expandCallback shows it
        // again only if it is not loading.
        behavior.dragStartCallback = {
            waterDropView.setLoading(false)
            waterDropView.visibility = View.GONE
        }
        behavior.expandCallback = {
            waterDropView.run {
                if (!isLoading()) {
                    alpha = 1f
                    visibility = View.VISIBLE
                }
            }
        }
    }
}
