package unnamed

/** Where a [SwipeBox] row rests: its start or end actions shown, filled by the fill, or closed. */
enum class SwipeValue { Start, StartFill, Center, End, EndFill }
