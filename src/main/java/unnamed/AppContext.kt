package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import java.util.Locale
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

    @Volatile
    private var locale: Locale? = null

    /** The language the user picked in the app (AppLanguageManager); localized() answers in it. */
    @JvmStatic
    fun setLocale(locale: Locale) {
        this.locale = locale
    }

    /** The application context in the app's language: the system's until the user picks one. */
    @JvmStatic
    fun localized(): Context {
        val picked = locale ?: return get()
        val config = Configuration(get().resources.configuration).apply { setLocale(picked) }
        return get().createConfigurationContext(config)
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
