package unnamed

/** Why the user's own stories are held back from others: stories turned off, or no verification. */
enum class StatusFlag {
    Off, NoVerified
}
