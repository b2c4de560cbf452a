package unnamed

/** Corners of a shape as bit flags; ALL is every corner. */
enum class Corner(val flag: Int) {
    LEFT_TOP(1),
    RIGHT_TOP(2),
    LEFT_BOTTOM(4),
    RIGHT_BOTTOM(8),
    ALL(15),
}
