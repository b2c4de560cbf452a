/*
 * Loads the given avatar URL into the tab's user cover image, showing the default avatar drawable
 * until the image arrives.
 */
package pdb.app.community

import pdb.app.base.R
import unnamed.ImageLoader

class AvatarLoader(
    private val tab: HomeCommunityTab,
) {

    operator fun invoke(avatarUrl: String?) {
        ImageLoader.with(tab)
            .load(avatarUrl)
            .placeholder(R.drawable.ic_default_avatar)
            .into(HomeCommunityTab.bindingOf(tab).ivUserCover)
    }
}
