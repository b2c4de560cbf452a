package unnamed

/** The app's [Logger] under one tag, as the chat client's plugins log. */
class PluginLogger(private val tag: String) {
    fun i(msg: () -> Any?) = Logger.i(tag, msg)
}

/** A [PluginLogger] for [tag], made when first used. */
fun lazyPluginLogger(tag: String): Lazy<PluginLogger> = lazy { PluginLogger(tag) }
