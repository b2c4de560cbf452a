package unnamed

/**
 * The app's network component, as some callers name the server client: ApiClientProvider.
 */
typealias AppComponent = ApiClientProvider
