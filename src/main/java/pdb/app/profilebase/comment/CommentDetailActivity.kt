/*
 * Hosts CommentDetailFragment and passes the launching intent's extras to it as its arguments.
 */
package pdb.app.profilebase.comment

import android.os.Bundle
import pdb.app.base.R
import pdb.app.base.ui.BaseActivity
import unnamed.getColorCompat
import unnamed.replaceFragment
import unnamed.setNavBarColorForActivity
import unnamed.withArgs

class CommentDetailActivity : BaseActivity(fragmentContainer = true, forceLightStatusBar = true) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavBarColorForActivity(getColorCompat(this, R.color.content_bg))
        replaceFragment(CommentDetailFragment().withArgs {
            val extra = intent.extras
            // Without extras, finish() is requested. The fragment is still put in place, just with
            // empty arguments.
            if (extra == null) {
                finish()
                return@withArgs
            }
            putAll(extra)
        })
    }

}
