package pdb.app.chat

import kotlin.Pair as ABTestConfig
import unnamed.ChatScreenState
import unnamed.ProviderChatType as ChatType

/**
 * Pairs the screen state with the chat type so both reach one consumer together.
 */
private fun combineChatState(state: ChatScreenState, chatType: ChatType) = ABTestConfig(state, chatType)
