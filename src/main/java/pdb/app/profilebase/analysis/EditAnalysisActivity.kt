/*
 * Shows AnalysisAddOrEditFragment once the user is ready, passing it the profile id, analysis id,
 * content and functions read from the launching intent.
 */
package pdb.app.profilebase.analysis

import android.os.Bundle
import pdb.app.common.BaseUserActivity
import unnamed.showFragment

class EditAnalysisActivity : BaseUserActivity(true) {
    override fun onUserReady(bundle: Bundle?) {
        // A missing profileId extra throws here; the other extras may be null.
        val productId = requireNotNull(intent.getStringExtra("profileId"))
        showFragment(
            AnalysisAddOrEditFragment.newInstance(
                productId,
                intent.getStringExtra("id"),
                intent.getStringExtra("content"),
                null,
                functions = intent.getParcelableArrayListExtra("functions")
            ),
            tag = null
        )
    }
}
