/*
 * Captures the generic List<String> type so Gson can deserialize cached lists.
 */
package pdb.app.chat

import com.google.gson.reflect.TypeToken

class CachedStringListType : TypeToken<List<String>>()
