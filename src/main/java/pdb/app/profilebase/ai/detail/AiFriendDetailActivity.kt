/*
 * Hosts one detail fragment and passes it the "id" extra from the launching intent as its only
 * argument. It skips saving instance state unless the guide repository check allows it.
 */
package pdb.app.profilebase.ai.detail

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import pdb.app.base.ui.BaseActivity
import unnamed.GuideRepository
import unnamed.replaceFragment

@StabilityInferred(parameters = 1)
class AiFriendDetailActivity :
    BaseActivity(true) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment = FragmentAIFriendDetail()
        fragment.arguments = Bundle().also {
            // If the intent has no "id" extra, a null string is stored under "id".
            it.putString("id", intent.getStringExtra("id"))
        }
        replaceFragment(fragment)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // State is only saved when the repository allows it
        if (GuideRepository.isHomeSaveStateEnabled())
            super.onSaveInstanceState(outState)
    }

}
