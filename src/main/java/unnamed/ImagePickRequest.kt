package unnamed

import github.leavesczy.matisse.Matisse

/** The gallery request for one image, as the pages that pick a picture launch it. */
fun imagePickRequest(): Matisse = Matisse(maxSelectable = 1, mimeType = "image/*")
