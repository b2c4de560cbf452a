/*
 * Holds one reusable composable lambda that draws the talk button content inside a Row.
 */
package unnamed

import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    val talkButtonLambda: @Composable (androidx.compose.foundation.layout.RowScope.() -> Unit) = render@{
        with(TalkButtonContent) {
            renderTalkButton()
        }
    }
}
