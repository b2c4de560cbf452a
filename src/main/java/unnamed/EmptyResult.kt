/*
 * Subclasses Gson's TypeToken to capture the type Any for deserialization.
 */
package unnamed

import com.google.gson.reflect.TypeToken

internal class EmptyResult : TypeToken<Any>()
