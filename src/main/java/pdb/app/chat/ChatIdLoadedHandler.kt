/*
 * Reacts to a loaded chat id by reloading the fragment's view model.
 */
package pdb.app.chat

private suspend fun ChatFragment.onChatIdLoaded(cid: String) = viewModel.reload()
