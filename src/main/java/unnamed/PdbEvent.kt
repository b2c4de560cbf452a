package unnamed

/** An app-wide event on the EventBus, told apart by its type (Received: what the user was sent). */
data class PdbEvent(val type: Type) {
    enum class Type { Received }
}
