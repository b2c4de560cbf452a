package unnamed

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Disables the view for [millis] ms (against repeated taps); it is enabled again within [lifecycle]. */
fun View.disableBriefly(lifecycle: Lifecycle, millis: Long = 1000L): Job {
    isEnabled = false
    val job = lifecycle.coroutineScope.launch {
        delay(millis)
        isEnabled = true
    }
    return job
}

@JvmName("disableViewBriefly")
fun disableBriefly(view: View, lifecycle: Lifecycle, millis: Long = 1000L): Job =
    view.disableBriefly(lifecycle, millis)
