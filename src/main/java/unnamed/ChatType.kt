package unnamed

/** The kind of a chat screen's chat: the chat provider's type, as the chat screens name it. */
typealias ChatType = ProviderChatType
