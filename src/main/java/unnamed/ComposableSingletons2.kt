/*
 * Holds two reusable composable lambdas for use inside a Row. One draws the action label and the
 * other draws the maybe-later label, each by delegating to its content object.
 */
package unnamed

import androidx.compose.runtime.Composable

internal object InAppRateTestCComposableSingletons {
    val actionButtonLambda: @Composable (androidx.compose.foundation.layout.RowScope.() -> Unit) = render@{
        with(ActionButtonContent) {
            renderActionButton()
        }
    }
    val maybeLaterButtonLambda: @Composable (androidx.compose.foundation.layout.RowScope.() -> Unit) = render@{
        with(MaybeLaterButtonContent) {
            renderMaybeLaterButton()
        }
    }
}
