package pdb.app.base.ui

import unnamed.LoadState

/**
 * updatedAt defaults to the creation time, so two events with equal content still compare unequal.
 */
data class UiEvent @JvmOverloads constructor(
  val items: List<Any>? = null,
  val loadState: LoadState = LoadState.NONE,
  private val updatedAt: Long = System.currentTimeMillis(),
  val reset: Boolean = false,
  val cursor: String? = CursorNotSet,
  /** The list should scroll back to its first item, as after moving a comment to the top. */
  val requestScrollToTop: Boolean = false,
) {
  @JvmName("itemsOrNull")
  fun getItems(): List<Any>? {
    return items
  }

  @JvmName("cursorOrNull")
  fun getCursor(): String? {
    return cursor
  }

  fun isReset(): Boolean {
    return reset
  }

  @JvmName("currentLoadState")
  fun getLoadState(): LoadState {
    return loadState
  }

  /**
   * Both NO_MORE and EMPTY mean no further items follow.
   */
  val isTerminal: Boolean
    get() = loadState == LoadState.NO_MORE || loadState == LoadState.EMPTY

  fun getItemsOrEmpty(): List<Any> = items ?: emptyList()

  // Short form: state, item count, reset flag and next cursor
  override fun toString(): String {
    return "[$loadState,size = ${items?.size},reset = $reset, nt= $cursor]"
  }

  companion object {
    /**
     * Sentinel kept apart from null, so "cursor not given" can be told from a null cursor.
     */
    const val CursorNotSet: String = "CURSOR_NOT_SET"
  }
}
