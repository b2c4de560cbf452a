/*
 * Jumps the list to its first item without animating, suspending until done.
 */
package pdb.app.search.discover

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToTop(
  listState: LazyListState
) {
  listState.scrollToItem(0)
}
