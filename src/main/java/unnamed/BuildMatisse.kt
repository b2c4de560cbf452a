package unnamed

import github.leavesczy.matisse.Matisse

/** The gallery request for up to [maxSelectable] images, as the post editor launches it. */
fun buildMatisse(maxSelectable: Int = 1): Matisse = Matisse(maxSelectable = maxSelectable, mimeType = "image/*")
