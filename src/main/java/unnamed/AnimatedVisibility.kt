package unnamed

import androidx.core.view.isVisible
import android.view.View

/** Makes the view visible and fades it in. */
fun View.showAnimated() {
    isVisible = true
    fadeIn()
}

/** Fades the view out and then hides it (GONE); a hidden view is left as it is. */
fun View.hideAnimated() {
    if (!isVisible) return
    fadeOut { isVisible = false }
}
