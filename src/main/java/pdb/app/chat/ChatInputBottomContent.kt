package pdb.app.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import pdb.app.wording.R as WordingR

/** Under the input of a request chat sent to the user: "Not now" and "Accept", while the panel asks for them. */
@Composable
fun ChatInputBottomContent(fragment: ChatFragment) {
    val panel by fragment.panelState.observeAsState()
    if (panel?.showRequestActions != true) return
    val view = LocalView.current
    Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        OutlinedButton(onClick = { fragment.showDeclineSheet(view) }, modifier = Modifier.weight(1f)) {
            Text(stringResource(WordingR.string.common_not_now))
        }
        Button(onClick = { fragment.viewModel.acceptRequest() }, modifier = Modifier.weight(1f)) {
            Text(stringResource(WordingR.string.chat_channel_action_accept))
        }
    }
}
