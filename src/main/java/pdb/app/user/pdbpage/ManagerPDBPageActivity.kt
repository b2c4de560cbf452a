/*
 * Hosts the PDB page management screen and, once the user is ready, puts PDBPageIntroduceFragment
 * in the fragment container without a back-stack entry.
 */
package pdb.app.user.pdbpage

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import pdb.app.common.BaseUserActivity
import unnamed.replaceFragment

@StabilityInferred(parameters = 1)
class ManagerPDBPageActivity : BaseUserActivity(
	fragmentContainer = true) {


	override fun onUserReady(savedInstanceState: Bundle?) {
		replaceFragment(PDBPageIntroduceFragment(), backStackName = null)
	}
}
