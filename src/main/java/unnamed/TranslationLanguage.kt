package unnamed

import io.getstream.chat.android.models.User

/** The language a chat user's messages are translated from: the one the chat keeps for them, else the app's. */
val User.translationLanguage: String
    get() = (extraData["language"] as? String)?.takeIf { it.isNotEmpty() } ?: ChatManager.languageCode
