package pdb.app.user.irl.editor

import android.os.Bundle
import pdb.app.base.R
import pdb.app.base.ui.BaseActivity
import unnamed.RemoteConfig as GuideRepository
import unnamed.EdgeToEdgeHost as ScreenConfig
import unnamed.addFragment
import unnamed.getColorCompat
import unnamed.setNavBarColorForActivity
import unnamed.withAlpha
import unnamed.withArgs

class StoryEditorActivity : BaseActivity(true), ScreenConfig {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setNavBarColorForActivity(
            getColorCompat(R.color.bg_01)
                .withAlpha(0.01f)
        )

        // A fragment restored from saved state is kept (nothing is saved before the config is ready).
        if (savedInstanceState?.isEmpty != false) addFragment(StoryEditorFragment().withArgs(::fillArgsFromIntent), tag = null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Instance state is saved only once the remote config is initialized; otherwise nothing is
        // written to outState.
        if (GuideRepository.isInitialized())
            super.onSaveInstanceState(outState)
    }

    private fun fillArgsFromIntent(args: Bundle) {
        // All intent extras are passed as fragment arguments; with no extras the arguments stay
        // empty.
        intent.extras?.let(args::putAll)
    }
}
