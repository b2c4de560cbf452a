package unnamed

import com.google.gson.reflect.TypeToken

/**
 * Captures reified T, with its type arguments, as a Gson TypeToken.
 */
inline fun <reified T> ProfileListTypeToken() = object : TypeToken<T>() {}
