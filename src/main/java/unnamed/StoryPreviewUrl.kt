package unnamed

import pdb.app.repo.irl.Story

/** The picture that shows the story in lists and covers. */
fun Story.previewUrl(): String? = preview.picURL.takeIf { it.isNotEmpty() }
