/*
 * Keeps the generic List<LangCode> type so Gson can deserialize cached language lists.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import lab.dooze.translator.LangCode

class LangListTypeToken : TypeToken<List<LangCode>>()
