/*
 * Hosts a Compose banner inside a classic view hierarchy, animated in only while `state.visits` is
 * above zero. Because `state` is snapshot state, assigning it recomposes the content.
 */
package pdb.app.user

import android.content.Context
import android.util.AttributeSet
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import unnamed.GoIncognito
import unnamed.UserVisitTimes

class UserVisitTimesView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attributeSet, defStyleAttr) {

    /**
     * Starts at zero visits, so the banner stays hidden until a caller assigns real data.
     */
    var state by mutableStateOf(UserVisitTimes("", 0L))

    var onGoIncognito: (() -> Unit)? = null

    @Composable
    override fun Content() {
        AnimatedVisibility(
            visible = state.visits > 0L,
            modifier = Modifier.fillMaxWidth()
        ) {
            // The lambda reads `onGoIncognito` at click time, so the callback can be set after
            // attachment, and a null callback makes the click do nothing.
            GoIncognito(
                Modifier.fillMaxWidth(),
                state,
                onGoIncognito = { onGoIncognito?.invoke() }
            )
        }
    }
}
