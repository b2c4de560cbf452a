package unnamed

/** How a list draws the divider under each row: its colour, its height and its start margin (px). */
data class DividerStyle(val backgroundColor: Int, val height: Int, val marginStart: Int)
