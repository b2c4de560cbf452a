package unnamed

/**
 * One color of the story editor's palette: the fill, the border drawn around it, the text color on
 * it, and the sticker color it stands for.
 */
data class ColorOption(
    val color: Int,
    val borderColor: Int,
    val textColor: Int,
    val colorLabel: StickerColor,
) {
    /** The sticker color, under the name the palette helpers read it by. */
    val stickerColor: StickerColor get() = colorLabel
}
