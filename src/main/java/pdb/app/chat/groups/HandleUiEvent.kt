package pdb.app.chat.groups

import pdb.app.base.ui.UiEvent

// Events are accepted but need no handling here.
suspend fun handleUiEvent(event: UiEvent) {
}
