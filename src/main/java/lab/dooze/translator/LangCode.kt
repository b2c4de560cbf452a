package lab.dooze.translator

/** A language the translator offers: its code ("zh-CN") and its name in the app's language. */
data class LangCode(val code: String, val name: String)
