package pdb.app.chat

import android.annotation.SuppressLint
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import unnamed.ChatHeader as DateDivider
import unnamed.DateFormatter
import unnamed.MessageModel

/**
 * Chat list item that shows the formatted date of a [MessageModel.Time]
 * message as a divider row.
 */
internal class TimeItem(private val message: MessageModel) {

    @Composable
    fun invoke(p1: LazyItemScope) {
        renderItem()
    }

    @SuppressLint("ComposableNaming")
    @Composable
    private fun renderItem() {
        // The cast fails for anything but a Time message.
        val timeMessage = message as MessageModel.Time
        // Only the millisecond value of the date is passed on, so formatting depends on
        // DateFormatter alone.
        val date = DateFormatter.formatDate(timeMessage.date().time)
        DateDivider(text = date)
    }
}
