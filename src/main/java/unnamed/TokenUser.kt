package unnamed

/** A user with the token that connects them to the chat. */
interface TokenUser {
    fun id(): String

    fun username(): String

    fun cover(): String?

    fun token(): String
}
