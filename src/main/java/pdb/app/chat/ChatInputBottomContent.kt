package pdb.app.chat

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import unnamed.RequestChatBottomAction

/** Under the input of a request chat sent to the user: the request bar (decline, accept), while the panel asks for it. */
@Composable
fun ChatInputBottomContent(fragment: ChatFragment) {
    val panel by fragment.panelState.observeAsState()
    if (panel?.showRequestActions != true) return
    val view = LocalView.current
    Box(Modifier.fillMaxWidth().padding(16.dp)) {
        RequestChatBottomAction(onDecline = { fragment.showDeclineSheet(view) }, onAccept = { fragment.viewModel.acceptRequest() })
    }
}
