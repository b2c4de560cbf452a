/*
 * A view that renders a profile card with Compose from the state pushed into stateLiveData and
 * passes taps to callbacks set by the host. The callbacks are read at tap time, so they can be
 * assigned or changed after the view is shown.
 */
package pdb.app.profilebase.profile

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.MutableLiveData
import unnamed.ProfileCardContent
import unnamed.ProfileCardState

class ProfileCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : AbstractComposeView(context, attributeSet, style) {

    val stateLiveData = MutableLiveData<ProfileCardState?>(null)

    var onClick: (() -> Unit)? = null
    var onRevealClick: (() -> Unit)? = null

    @Composable
    override fun Content() {
        // While the state is null the card draws nothing.
        val state = stateLiveData.observeAsState().value ?: return
        // The reveal tap falls back to onClick only when onRevealClick is null, because invoke
        // returns a non-null Unit.
        ProfileCardContent(
            state = state,
            onClick = { onClick?.invoke() },
            onRevealClick = { onRevealClick?.invoke() ?: onClick?.invoke() },
        )
    }
}
