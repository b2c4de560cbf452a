package unnamed

/**
 * A badge on a bottom-bar tab: a number (or other short text), or only a dot. It shows when it is
 * [visible] or a [dot].
 */
data class Badge(
    val id: Int,
    val visible: Boolean,
    val number: String?,
    val isDismiss: Boolean,
) {
    val dot: Boolean get() = isDismiss
    val count: Int get() = if (visible) number?.toIntOrNull() ?: 0 else 0
    val text: String? get() = number?.takeIf { visible && it.toIntOrNull() == null }
}
