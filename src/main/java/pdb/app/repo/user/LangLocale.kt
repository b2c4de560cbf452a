package pdb.app.repo.user

import androidx.annotation.Keep
import unnamed.LocaleItem

/**
 * Kept because it is used as a LocaleItem by name.
 */
@Keep
data class LangLocale(val settings: String) : LocaleItem
