package unnamed

import android.content.Context
import app.base.ui.popup.BasePopup

/**
 * A popup over a story with a report entry ([onReport]) and actions ([onAction]); the old IRL tab
 * makes it and closes it when the page changes (nothing shows it).
 */
class ActionPopup(
    context: Context,
    private val onReport: () -> Unit,
    private val onAction: (Action) -> Unit,
) : BasePopup(context) {

    /** An action the popup offers, [message] its text. */
    class Action(val message: String)
}
