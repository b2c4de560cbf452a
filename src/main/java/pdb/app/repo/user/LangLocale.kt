/*
 * Wraps a settings string as a LocaleItem, the local alias of ReqBody.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import unnamed.ReqBody as LocaleItem

@Keep
data class LangLocale(val settings: String) : LocaleItem
