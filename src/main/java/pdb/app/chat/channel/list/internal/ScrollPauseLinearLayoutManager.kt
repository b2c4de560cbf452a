/*
 * A LinearLayoutManager that allows scrolling on an axis only when that axis's flag is set and the
 * base manager also allows it. Both flags start false.
 */
package pdb.app.chat.channel.list.internal

import androidx.recyclerview.widget.LinearLayoutManager

internal class ScrollPauseLinearLayoutManager protected constructor() : LinearLayoutManager(null) {
    var isVerticalScrollEnabled: Boolean = false
    var isHorizontalScrollEnabled: Boolean = false

    override fun canScrollHorizontally(): Boolean {
        return isHorizontalScrollEnabled && super.canScrollHorizontally()
    }

    override fun canScrollVertically(): Boolean {
        return isVerticalScrollEnabled && super.canScrollVertically()
    }
}
