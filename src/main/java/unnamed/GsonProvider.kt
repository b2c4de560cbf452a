package unnamed

import com.google.gson.Gson

/**
 * The app's one Gson instance, for caches, payloads and the conversions between beans.
 */
object GsonProvider {
    @JvmStatic
    val gson: Gson = Gson()

    @JvmStatic
    fun gson(): Gson = gson

    @JvmStatic
    fun get(): Gson = gson
}

fun defaultGson(): Gson = GsonProvider.gson
