/*
 * Hosts the post editor: once the user is ready, it reads the launching intent's extras and shows
 * a CreatePostFragment built from them in the activity's fragment container.
 */
package pdb.app.profilebase.post

import android.net.Uri
import android.os.Bundle
import pdb.app.base.router.BasicCoverNameInfo
import pdb.app.common.BaseUserActivity
import unnamed.ScreenBehavior
import unnamed.showFragment

class CreateOrUpdatePostActivity : BaseUserActivity(fragmentContainer = true), ScreenBehavior {

    override fun onUserReady(savedInstanceState: Bundle?) {
        // Each extra is passed through as read, so a missing one arrives as null, except
        // canPostImages, which falls back to false; the sixth argument is always true.
        showFragment(
            CreatePostFragment.newInstance(
                intent.getParcelableExtra<BasicCoverNameInfo>("id_cover_name"),
                intent.getStringExtra("postId"),
                intent.getStringExtra("title"),
                intent.getStringExtra("content"),
                intent.getStringExtra("hint"),
                true,
                intent.getParcelableArrayListExtra("images"),
                intent.getParcelableArrayListExtra("audios"),
                intent.getBooleanExtra("canPostImages", false),
                intent.getParcelableExtra<Uri>("uri"),
                intent.getStringExtra("scene"),
                intent.getParcelableArrayListExtra("functions"),
                intent.getParcelableArrayListExtra("mentions")
            ),
            tag = null
        )
    }
}
