/*
 * Describes a page cursor and turns it into load states; an empty nextCursor is what marks that no
 * further pages exist.
 */
package pdb.app.network.bean

import androidx.annotation.Keep
import pdb.app.base.ui.UiEvent
import unnamed.LoadState as LoadStatus

@Keep
data class Cursor(
    val limit: Int,
    val nextCursor: String
) {
    val isNoMore: Boolean
        get() = nextCursor.isEmpty()

    fun noMoreElseSuccess(): LoadStatus =
        if (isNoMore) LoadStatus.NO_MORE else LoadStatus.SUCCESS

    /**
     * An empty cursor maps to EMPTY and any other to NONE, unlike noMoreElseSuccess, which yields
     * NO_MORE or SUCCESS.
     */
    fun toState() =
        if (isNoMore) LoadStatus.EMPTY else LoadStatus.NONE

    /**
     * Pairs the page items with NO_MORE or SUCCESS inside a UiEvent.
     */
    fun <T : Any> toLoadState(datas: List<T>) = UiEvent(datas, noMoreElseSuccess())
}
