package pdb.app.chat

/** The other user of a one-to-one chat, as the chat screen shows them: id, name and picture. */
data class ChatTarget(val userId: String, val username: String, val image: String?)
