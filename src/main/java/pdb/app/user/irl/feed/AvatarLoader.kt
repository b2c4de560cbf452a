package pdb.app.user.irl.feed

import pdb.app.base.R
import unnamed.mc4

internal fun loadAvatar(fragment: HomeFeedsFragment, url: String) {
    // Falls back to the default avatar drawable when the URL gives no image.
    mc4.c(fragment).v(url).f0(R.drawable.ic_default_avatar).L0(fragment.binding.ivUserCover)
}
