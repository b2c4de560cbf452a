package pdb.app.profilebase.onlines

import android.os.Bundle
import pdb.app.base.R
import pdb.app.base.ui.BaseActivity
import unnamed.FragmentExtensions
import unnamed.ViewExtensions

class OnlineUserInterestDetailsActivity : BaseActivity(true) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = ViewExtensions.color(this, R.color.content_bg)
        OnlineUsersInterestDetailFragment().let {
            FragmentExtensions.showFragment(
                this,
                FragmentExtensions.withArgs(it) {
                    // Copies every launch extra into the fragment arguments, so the fragment reads
                    // the same keys the intent was started with.
                    intent.extras?.let { src -> putAll(src) }
                },
                tag = null
            )
        }
    }
}
