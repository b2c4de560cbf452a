package pdb.app.chat

import unnamed.ChatViewState

/**
 * Reads isProUser when invoked, not when constructed.
 */
class ProFlagUpdater(
  private val viewModel: ChatViewModel,
) : (ChatViewState) -> ChatViewState {
  // Copies the current state and updates only the flag
  override fun invoke(p1: ChatViewState): ChatViewState {
    return p1.copy(proFlag = viewModel.isProUser)
  }
}
