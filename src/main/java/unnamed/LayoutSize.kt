package unnamed

/** A width and height for layout params (px, or MATCH_PARENT / WRAP_CONTENT). */
data class LayoutSize(val width: Int, val height: Int)
