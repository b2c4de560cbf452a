package unnamed

/** Which of the user's language lists a language belongs to: the ones spoken or the ones learnt. */
enum class LanguageRole {
    Speaking,
    Learning,
}
