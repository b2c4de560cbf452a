package unnamed

/** The mode a chat runs in (an instant chat, a group...): its [ProviderChatType]. */
typealias ChatMode = ProviderChatType
