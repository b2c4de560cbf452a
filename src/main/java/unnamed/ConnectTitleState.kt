package unnamed

import androidx.compose.ui.text.TextStyle
import io.getstream.chat.android.models.ConnectionState

/** What the chat's title bar shows: the title, its style and the chat client's connection state. */
data class ConnectTitleState(
    val title: String = "",
    val textStyle: TextStyle = TextStyle.Default,
    val connectionState: ConnectionState = ConnectionState.Connected,
)
