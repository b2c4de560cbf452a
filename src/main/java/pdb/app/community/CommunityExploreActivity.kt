/*
 * Activity that shows the community tab by placing HomeCommunityTabCompose, untagged, in its
 * fragment container once the user is ready.
 */
package pdb.app.community

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import pdb.app.common.BaseUserActivity
import unnamed.replaceFragment

@StabilityInferred(parameters = 1)
class CommunityExploreActivity : BaseUserActivity(fragmentContainer = true) {
    override fun onUserReady(savedInstanceState: Bundle?) {
        replaceFragment(HomeCommunityTabCompose(), tag = null)
    }
}
