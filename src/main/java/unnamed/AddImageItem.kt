package unnamed

/** The tile at the end of the create-post image strip that opens the picker. */
object AddImageItem : PostImageItem
