package unnamed

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Guards the view against rapid repeat taps: it takes no click for [millis], then is enabled again
 * unless [lifecycle] ended first.
 */
fun View.setOneClick(lifecycle: Lifecycle, millis: Long = 500L) {
    isEnabled = false
    lifecycle.coroutineScope.launch {
        delay(millis)
        isEnabled = true
    }
}
