package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow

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

    private val activityEventFlow = MutableStateFlow<Activity?>(null)

    /** The activity last destroyed: App sets it and clears it again for each destroy. */
    @JvmStatic
    fun activityEvents(): MutableStateFlow<Activity?> = activityEventFlow

    @get:JvmName("contextValue")
    val context: Context
        get() = get()
}
