/*
 * Passes each collected chat type to the fragment's onChatTypeChanged handler.
 */
package pdb.app.chat

import unnamed.ProviderChatType as ChatType

private suspend fun ChatFragment.collectChatType(chatType: ChatType) = onChatTypeChanged(chatType)
