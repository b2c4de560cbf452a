package unnamed

import android.os.Build

/**
 * Applies [block] (a blur transformation of the image request) only where the blur modifier has
 * no effect, before Android 12; from Android 12 on the modifier blurs and the request stays as is.
 */
fun <T> T.blurCompat(block: T.() -> Unit): T {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) block()
    return this
}
