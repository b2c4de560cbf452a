/*
 * OkHttp interceptor that formats each outgoing request with RequestFormatter and hands the text
 * to the logger before proceeding, so requests are logged even when the call fails.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class LoggingInterceptor(
    private val logger: HttpLoggingInterceptor.Logger,
    configuration: LoggingConfig = LoggingConfig(),
) : Interceptor {
    private val formatter = RequestFormatter(configuration)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val message = formatter.format(request)
        logger.log(message)
        return chain.proceed(request)
    }
}
