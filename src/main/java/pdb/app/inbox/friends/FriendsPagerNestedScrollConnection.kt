/*
 * Nested-scroll connection for a pager: pre-scroll offsets pass through a caller-set transform,
 * and after a fling it claims the leftover horizontal offset and velocity, leaving vertical motion
 * to other parents.
 */
package pdb.app.inbox.friends

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

class FriendsPagerNestedScrollConnection : NestedScrollConnection {
    /**
     * Must be assigned before the first pre-scroll, or the lateinit access throws.
     */
    lateinit var preScrollTransform: (Offset) -> Offset

    // Keeps only the horizontal component of the velocity.
    fun Velocity.horizontalVelocity(): Velocity = copy(y = 0f)

    // Keeps only the horizontal component of the offset.
    fun Offset.horizontalOffset(): Offset = copy(y = 0f)

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        return super.onPreScroll(preScrollTransform(available), source)
    }

    /**
     * Only fling-sourced leftovers are consumed, and only horizontally; drag leftovers pass on
     * untouched.
     */
    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset =
        if (source == NestedScrollSource.Fling) available.horizontalOffset() else Offset.Zero

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity =
        available.horizontalVelocity()
}
