/*
 * onPreScroll returns the amount consumed. It consumes zero when shouldBlockScroll is true, so the
 * child scrolls, and otherwise takes the whole delta, leaving the child none.
 */
package pdb.app.inbox.friends

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

class FriendSentNestedScrollConnection(private val shouldBlockScroll: () -> Boolean) :
    NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        return if (shouldBlockScroll()) Offset.Zero else available
    }
}
