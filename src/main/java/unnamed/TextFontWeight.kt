package unnamed

/** Font weights for text views, with their numeric weight (100..900). */
enum class TextFontWeight(val weight: Int) {
    Light(300),
    Normal(400),
    Medium(500),
    SemiBold(600),
    Bold(700),
}
