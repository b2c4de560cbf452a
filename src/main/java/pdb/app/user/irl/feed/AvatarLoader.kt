/*
 * Loads a URL into the fragment's cover image view, with the default avatar as placeholder.
 */
package pdb.app.user.irl.feed

import pdb.app.base.R
import com.bumptech.glide.Glide

internal fun loadAvatar(fragment: HomeFeedsFragment, url: String) {
    Glide.with(fragment).load(url).placeholder(R.drawable.ic_default_avatar).into(fragment.binding.ivUserCover)
}
