/*
 * A text badge whose alpha follows one LiveData flag shared by every instance. It acts as its own
 * lifecycle owner, so observation runs only while it is attached to a window.
 */
package pdb.app.base.wigets

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event.ON_DESTROY
import androidx.lifecycle.Lifecycle.Event.ON_START
import androidx.lifecycle.Lifecycle.Event.ON_STOP
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData

class OnlineBadgeView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = 0
) : PBDTextView(context, attributeSet, style), LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(ON_START)
        visibilityData.observe(this) {
            // Alpha 0 hides the badge but keeps its layout space.
            alpha = if (it == true) 1f else 0f
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleRegistry.handleLifecycleEvent(ON_STOP)
        // Reaching DESTROYED makes LiveData drop the observer added on attach.
        lifecycleRegistry.handleLifecycleEvent(ON_DESTROY)
    }

    companion object {

        /**
         * Companion field, so setting it to false fades out every attached badge at once.
         */
        var visibilityData = MutableLiveData(true)

    }

}
