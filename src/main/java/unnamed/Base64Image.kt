package unnamed

/** An image a web page sent as base64 data, with its MIME type ("image/png"). */
data class Base64Image(val mineType: String, val base64: String) {
    /** As a data URL, which image loaders read directly. */
    val url: String
        get() = "data:$mineType;base64,$base64"

    /** The file extension for the MIME type ("png"). */
    val extension: String
        get() = mineType.substringAfter('/', "png").substringBefore('+')
}
