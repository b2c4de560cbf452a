/*
 * Declares a Retrofit call that posts a UserFCMToken to the push host. The companion resolves that
 * host once and reuses it afterwards. It also registers the host with ApiClientProvider. The
 * default URL of uploadToken and the result of buildTokenUrl both read the same lazy domain, so
 * whichever is used first triggers resolution.
 */
package pdb.app.notification

import pdb.app.network.bean.NoDataResult
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import unnamed.Logger as AppLogger
import unnamed.AppPreferences
import unnamed.ApiClientProvider

interface FcmTokenApi
{
    companion object PushDomains
    {
        // Lazy, so resolution, logging and registration in ApiClientProvider.domains happen at
        // most once, on first read.
        val domain: String by lazy { resolveDomain() }

        private fun resolveDomain(): String
        {
            // The setting that points the app's server at another machine points the push host there too.
            val result = System.getProperty(ApiClientProvider.BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() }
                ?.let { ApiClientProvider.baseUrl.trimEnd('/') }
                ?: if (AppPreferences.INSTANCE.isApiIsStaging()) {
                "https://push.alt-host.example"
            } else {
                "https://push.main-host.example"
            }

            AppLogger.log("NET", "init pust domain $result")

            // Register the push host with the API client
            ApiClientProvider
                .domains
                .add(result)

            return result
        }

        fun buildTokenUrl(uid: String): String
        {
            return domain + "/api/v1/fcm/tokens/$uid"
        }
    }

    // @Url replaces the Retrofit base URL; the default argument is evaluated per call, so it reads
    // the resolved domain.
    @POST
    suspend fun uploadToken(@Url apiUrl: String = PushDomains.domain + "/api/v1/fcm/tokens",
                            @Body token: UserFCMToken)
    : NoDataResult
}
