package unnamed

/** The translation page gave no result (or no language list). */
class TranslateException(message: String) : Exception(message)
