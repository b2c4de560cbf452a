package unnamed

import android.app.Application
import android.content.Context

/**
 * The application, kept from App.onCreate (AppContext.init) for code that has no Context at hand.
 */
object AppContext {
    private var app: Application? = null

    @JvmStatic
    fun init(application: Application) {
        app = application
    }

    @JvmStatic
    fun get(): Application = app ?: throw IllegalStateException("AppContext.init was not called")

    @JvmStatic
    fun application(): Application = get()

    @JvmStatic
    fun applicationContext(): Context = get()

    @JvmStatic
    fun getContext(): Context = get()

    @JvmStatic
    fun current(): Context = get()

    @get:JvmName("contextValue")
    val context: Context
        get() = get()
}
