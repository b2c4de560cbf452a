/*
 * Wraps a Compose name badge in a classic Android view so layouts and view code can host it.
 * Callers assign a UsernameState to stateFlow and the badge redraws from it. Content collects the
 * flow with lifecycle awareness, so updates pause while the owner is below STARTED. It passes on
 * only the id, name and name labels, with a fixed gray 12sp style.
 */
package pdb.app.chat.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.MutableStateFlow
import pdb.app.base.R
import unnamed.UsernameState
import unnamed.NameLabel
import unnamed.UsernameNameBadge

class UsernameView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = 0
) : AbstractComposeView(context, attributeSet, style) {

    init {
        // The composition is disposed when the view tree's lifecycle owner is destroyed rather
        // than when the view detaches, so it survives a detach and reattach.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    /**
     * Starts with an empty name so the view can draw before real data arrives; set stateFlow.value
     * to update it.
     */
    val stateFlow = MutableStateFlow(UsernameState(name = ""))

    @Composable
    override fun Content() {
        // Reading .value here subscribes the composition, so each new state emitted recomposes the
        // badge. Labels that are not NameLabel are filtered out below, and a null label list
        // passes through as null.
        val state = stateFlow.collectAsStateWithLifecycle().value
        with(state) {
            // No gender, subtitle or muted icons here; only name, id and labels come from the
            // state.
            UsernameNameBadge(
                id = id,
                name = name,
                gender = null,
                subtitle = null,
                labels = labels?.filterIsInstance<NameLabel>(),
                mutedIcons = null,
                style = TextStyle(
                    color = colorResource(R.color.gray_03),
                    fontSize = 12.sp,
                    lineHeight = 16.8.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.24.sp,
                )
            )
        }
    }
}
