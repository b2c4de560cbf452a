package unnamed

/**
 * Calls on the app's server APIs: each creates the API on the app's Retrofit client (which signs
 * the requests of the signed-in user) and runs the block on it, as receiver and as argument.
 */
object AuthState {
    suspend fun <T, R> request(api: Class<T>, block: suspend T.(T) -> R): R = requestApi(api, block)

    suspend inline fun <reified T, R> request(noinline block: suspend T.(T) -> R): R = requestApi(T::class.java, block)

    suspend fun <T, R> withApi(api: Class<T>, block: suspend T.(T) -> R): R = requestApi(api, block)

    suspend fun <T, R> withService(api: Class<T>, block: suspend T.(T) -> R): R = requestApi(api, block)

    suspend fun <T, R> runWith(api: Class<T>, block: suspend T.(T) -> R): R = requestApi(api, block)

    suspend fun <T, R> withAuth(api: Class<T>, block: suspend T.(T) -> R): R = requestApi(api, block)
}
