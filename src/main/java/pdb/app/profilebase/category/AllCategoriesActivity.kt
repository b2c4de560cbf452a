/*
 * Hosts AllCategoriesFragment once the base activity reports the user ready.
 */
package pdb.app.profilebase.category

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import pdb.app.common.BaseUserActivity
import unnamed.showFragment
import unnamed.withArgs

@StabilityInferred(parameters = 1)
class AllCategoriesActivity : BaseUserActivity(true) {
    override fun onUserReady(savedInstanceState: Bundle?) {
        showFragment(AllCategoriesFragment().withArgs {
            // Every launching intent extra, such as the title, becomes a fragment argument.
            intent.extras?.let { putAll(it) }
        }, tag = null)
    }
}
