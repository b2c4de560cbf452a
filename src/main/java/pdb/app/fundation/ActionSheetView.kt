/*
 * Hosts the action-sheet Compose UI inside a classic View so a fragment can add it to its layout.
 * The owner fills styleState and the two callbacks. Content reads styleState, so it redraws
 * whenever a new style is assigned.
 */
package pdb.app.fundation

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pdb.app.compose.WrapperComposeView
import pdb.app.fundation.ActionAlertSheet.Action
import pdb.app.fundation.ActionAlertSheet.Style

class ActionSheetView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WrapperComposeView(context, attrs, defStyleAttr) {


    var onActionClick: ((Action) -> Unit)? = null
    var onOutsizeClick: (() -> Unit)? = null
    var styleState: MutableState<Style?> = mutableStateOf(null)

    @Composable
    override fun Content() {
        // Nothing is drawn until a style is set.
        val style = styleState.value ?: return

        // The whole padded Column is clickable, so taps on its 32dp padding and its spacers reach
        // onOutsizeClick.
        Column(
            modifier = Modifier
                .clickable { onOutsizeClick?.invoke() }
                .padding(horizontal = 32.dp, vertical = 32.dp)
        ) {
            // The two spacers have equal weights, so they split any leftover height evenly and
            // keep the screen vertically centered.
            Spacer(Modifier.weight(1f))
            ActionSheetScreen(style) { onActionClick?.invoke(it) }
            Spacer(Modifier.weight(1f))
        }
    }
}
