package unnamed

/** Posted on the EventBus when the image preview [contentId] closes on image [selectedIndex]. */
data class PreviewImageEvent(val contentId: String, val selectedIndex: Int)
