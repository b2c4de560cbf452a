package unnamed

import com.google.gson.Gson

/** The app's Gson ([GsonProvider.gson]). */
fun gson(): Gson = GsonProvider.gson
