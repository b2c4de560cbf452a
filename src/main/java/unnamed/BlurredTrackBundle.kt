/*
 * Bundle filler that writes the captured blurred flag under the key "blurred".
 */
package unnamed

import android.os.Bundle

internal class BlurredTrackBundle(private val blurred: Boolean) : (Bundle) -> Unit {

    private fun Bundle.putBlurred() {
        putBoolean("blurred", blurred)
    }

    override fun invoke(bundle: Bundle) {
        bundle.putBlurred()
    }

}
