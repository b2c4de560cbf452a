package unnamed

import pdb.app.base.R

/** The cover of a user who has none: the app's default avatar, as a URI that image loaders read. */
fun defaultCoverUrl(): String = "android.resource://${AppContext.get().packageName}/${R.drawable.ic_default_avatar}"
