/*
 * Hosts ManageAIFriendFragment and passes on every extra of the launching Intent, such as the
 * AIRelatedSource under "codee", as the fragment's arguments.
 */
package pdb.app.fundation.ai

import android.os.Bundle
import pdb.app.common.BaseUserActivity
import unnamed.showFragment
import unnamed.withArgs

class ManageAIFriendsActivity : BaseUserActivity(true) {

	override fun onUserReady(savedInstanceState: Bundle?) {
		val fragment = withArgs(ManageAIFriendFragment()) {
			copyIntentExtras()
		}
		showFragment(
			fragment = fragment,
			tag = null
		)
	}

	private fun Bundle.copyIntentExtras() {
		// With no extras, the arguments stay empty.
		intent.extras?.let { putAll(it) }
	}
}
