package pdb.app.search.result

import android.os.Bundle
import android.widget.FrameLayout
import pdb.app.base.R
import pdb.app.base.common.SearchContext
import pdb.app.common.BaseUserActivity
import unnamed.Analytics

class SearchingResultActivity : BaseUserActivity(
    systemBarsEdgeToEdge = true
) {
    override fun onScreenshotDetected(path: String) {
        super.onScreenshotDetected(path)
        // Save analytic
        Analytics.logEvent("searchScreenshot")
    }

    override fun onUserReady(savedInstanceState: Bundle?) {
        // Init content view
        val contentView = FrameLayout(this)
        // The id must be set before the fragment transaction, since add() looks up this container
        // by id.
        contentView.id = R.id.fragment_container
        setContentView(contentView)

        // Init & add fragment
        val hotWord: String? = intent.getStringExtra("hotWord")
        // Every extra may be absent; nulls pass straight to newInstance.
        val searchContext: SearchContext? =
            intent.getParcelableExtra("searchContext")
        val searchTitle: String? = intent.getStringExtra("title")
        val searchResultFragment = SearchingResultFragment.newInstance(
            hotWord, searchContext, searchTitle
        )
        // The fragment is added only when the container holds none, so a restored fragment is
        // kept instead of stacking a new one over it.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, searchResultFragment)
                .show(searchResultFragment)
                .commit()
        }
    }
}
