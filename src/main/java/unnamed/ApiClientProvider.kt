package unnamed

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import pdb.app.common.UserContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * The client of the app's own server: one OkHttp client and one Retrofit for every API interface.
 * Requests to the app's domains carry the signed-in user's token ("Authorization: Bearer ...") and
 * the device description ("X-Device"), unless they are marked with a "NO_AUTH" header (uploads to
 * storage). The server is at baseUrl: the "pdb.api.baseUrl" system property, else this machine
 * (where the app's server stand-in runs).
 */
object ApiClientProvider {
    const val BASE_URL_PROPERTY = "pdb.api.baseUrl"
    private const val DEFAULT_BASE_URL = "http://localhost:8080/"
    private const val HEADER_NO_AUTH = "NO_AUTH"

    val baseUrl: String by lazy {
        val url = System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: DEFAULT_BASE_URL
        if (url.endsWith("/")) url else "$url/"
    }

    /** The origins (scheme and host) whose requests get the user's token; the API's own first. */
    val domains: MutableSet<String> = Collections.synchronizedSet(linkedSetOf(baseUrl.trimEnd('/')))

    /** The signed-in user's access token, "" when no one is signed in. */
    val token: String
        get() = UserContext.token()

    private val mutableToken = MutableLiveData<String?>()

    /** The token the last request went out with; changes when the user signs in or the token is renewed. */
    val tokenLiveData: LiveData<String?> = mutableToken

    /** The "X-Device" header: what the server is told about this device and app. */
    val deviceInfoMap: String by lazy {
        GsonProvider.gson.toJson(
            linkedMapOf(
                "platform" to "android",
                "osVersion" to (Build.VERSION.RELEASE ?: ""),
                "sdkInt" to Build.VERSION.SDK_INT.toString(),
                "brand" to (Build.BRAND ?: ""),
                "model" to (Build.MODEL ?: ""),
            )
        )
    }

    private fun isOwnDomain(url: okhttp3.HttpUrl): Boolean = synchronized(domains) {
        domains.any { domain ->
            val own = domain.toHttpUrlOrNull() ?: return@any false
            own.scheme == url.scheme && own.host == url.host && own.port == url.port
        }
    }

    private val authInterceptor = Interceptor { chain ->
        val request = chain.request()
        if (request.header(HEADER_NO_AUTH) != null) {
            return@Interceptor chain.proceed(request.newBuilder().removeHeader(HEADER_NO_AUTH).build())
        }
        if (!isOwnDomain(request.url)) return@Interceptor chain.proceed(request)
        val current = token
        if (mutableToken.value != current) mutableToken.postValue(current)
        val builder = request.newBuilder().header("X-Device", deviceInfoMap)
        if (current.isNotEmpty() && request.header("Authorization") == null) {
            builder.header("Authorization", "Bearer $current")
        }
        chain.proceed(builder.build())
    }

    private val sharedOkHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(authInterceptor)
            .build()
    }

    @get:JvmName("retrofitInstance")
    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(sharedOkHttpClient)
            .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
            .build()
    }

    /** Makes the API interfaces: serviceFactory.create(FooApi::class.java). */
    val serviceFactory: Retrofit
        get() = retrofit

    val apiClient: Retrofit
        get() = retrofit

    val instance: ApiClientProvider
        get() = this

    fun retrofit(): Retrofit = retrofit

    fun getRetrofit(): Retrofit = retrofit

    fun client(): Retrofit = retrofit

    fun apiClient(): Retrofit = retrofit

    fun apiFactory(): Retrofit = retrofit

    fun getApi(): Retrofit = retrofit

    fun get(): Retrofit = retrofit

    fun okHttpClient(): OkHttpClient = sharedOkHttpClient

    fun getHttpClient(): OkHttpClient = sharedOkHttpClient
}
