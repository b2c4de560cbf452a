/*
 * Consumes no pre-scroll delta while shouldBlockScroll is true, and all of it otherwise.
 */
package pdb.app.inbox.friends

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

class FriendVisitorNestedScrollConnection() : NestedScrollConnection {
    /**
     * Assign this before the first scroll, or onPreScroll throws
     * UninitializedPropertyAccessException.
     */
    lateinit var shouldBlockScroll: () -> Boolean
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        return if (shouldBlockScroll()) Offset.Zero else available
    }
}
