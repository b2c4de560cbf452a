package unnamed

/** A cell of the create-post image strip: a picked image (PickedImageItem) or the add tile (AddImageItem). */
interface PostImageItem
