package unnamed

/** The colors a story's label sticker can take; [key] is the name a story's label meta stores. */
enum class StickerColor {
    white, black, wizz, blue, green, yellow, orange, red, pink, purple;

    val key: String get() = name
}
