package pdb.app.compose

import android.content.Context
import android.util.AttributeSet
import androidx.compose.ui.platform.AbstractComposeView

/**
 * A view whose content is Compose: subclasses give it in [Content], which is composed once the view
 * is attached to a window.
 */
abstract class WrapperComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {
    companion object {
        /** Whether the Compose test variants are on (the remote config turns them off). */
        @Volatile
        var testComposeEnabled = true
            private set

        @JvmStatic
        fun setTestComposeEnabled(enabled: Boolean) {
            testComposeEnabled = enabled
        }
    }
}
