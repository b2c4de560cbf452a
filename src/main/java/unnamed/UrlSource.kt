package unnamed

/**
 * Something that points at one resource by URL (e.g. an uploaded image).
 */
interface UrlSource {
    fun url(): String?
}
