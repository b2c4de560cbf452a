package pdb.app.chat

import unnamed.ChatViewState

/**
 * Reads isProUser when invoked, not when constructed.
 */
class ProFlagUpdater(
  private val viewModel: ChatViewModel,
) : (ChatViewState) -> ChatViewState {
  // Produces an update that carries only the flag; the current state's fields are not copied
  override fun invoke(p1: ChatViewState): ChatViewState {
    return ChatViewState(proFlag = viewModel.isProUser)
  }
}
