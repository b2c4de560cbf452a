package unnamed

import okhttp3.Request

/** What [LoggingInterceptor] writes of a request: its method and URL, and its headers when [includeHeaders]. */
class LoggingConfig(val includeHeaders: Boolean = true)

/** Formats a request for the log as its [LoggingConfig] says: "METHOD url", then a "name: value" line per header. */
class RequestFormatter(private val config: LoggingConfig) {
    fun format(request: Request): String = buildString {
        append(request.method).append(' ').append(request.url)
        if (config.includeHeaders) {
            for ((name, value) in request.headers) append('\n').append(name).append(": ").append(value)
        }
    }
}
