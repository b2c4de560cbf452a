package unnamed

import android.content.Context

/** The application context, for code that has none at hand (AppContext.get()). */
val appContext: Context
    get() = AppContext.get()

fun appContext(): Context = AppContext.get()
