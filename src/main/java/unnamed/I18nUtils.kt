package unnamed

/**
 * The local translation of names and texts that the server sends in several languages, under the
 * names the profile screens call: the switch is the user's "isLocalI18nEnable" setting
 * (I18nUtil.kt), a text is the map's value for the app's language.
 */
object I18nUtils {
    fun isTranslateEnabled(): Boolean = isLocalI18nEnabled()
    fun isTranslated(): Boolean = isLocalI18nEnabled()
    fun useLocalizedNames(): Boolean = isLocalI18nEnabled()
    fun useLocalizedTitleByDefault(): Boolean = isLocalI18nEnabled()

    fun setTranslated(translated: Boolean) = setLocalI18nEnabled(translated)

    /** The translation for the app's language; null when the text is already in it or has none. */
    fun localized(i18n: Map<String, String>): String? = i18n.getLocalizedValue()
    fun localizedText(i18n: Map<String, String>): String? = localized(i18n)
    fun localizedName(i18n: Map<String, String>): String? = localized(i18n)
    fun localizedTitle(i18n: Map<String, String>): String? = localized(i18n)

    /** The translation only while translating is on. */
    fun pickLocalized(i18n: Map<String, String>): String? = i18n.getLocalizedValueIfEnabled()
}
