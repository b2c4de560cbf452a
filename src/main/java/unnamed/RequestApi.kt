package unnamed

/** Creates [api] on the app's Retrofit client and runs [block] on it; the block's result is returned. */
suspend fun <T, R> requestApi(api: Class<T>, block: suspend T.(T) -> R): R {
    val service = ApiClientProvider.retrofit().create(api)
    return service.block(service)
}

/** The same for a [block] that takes the created [api] as its argument. */
suspend fun <T, R> withRepository(api: Class<T>, block: suspend (T) -> R): R = requestApi(api) { block(it) }
