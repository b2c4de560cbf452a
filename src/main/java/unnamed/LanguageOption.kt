package unnamed

/** A language the app can be shown in: its code (as AppLanguageManager stores it) and its own name. */
data class LanguageOption(val code: String, val name: String) {
    /** The name the language picker shows. */
    val displayName: String
        get() = name
}
