package pdb.app.im.api

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor

/** A page of the instant chat history; the cursor's nextCursor is empty on the last page. */
@Keep
data class InstantChatHistoryData(
    val cursor: Cursor,
    val result: List<InstantChatHistory>?,
)
