/*
 * Shows the current user's hobbies screen in Compose inside a view-based fragment. The header
 * titles come from the settings view model's interestData, using the first profile and the first
 * subcategory entry. The hobby list comes from a UserCollectionViewModel tied to the view's
 * lifecycle scope, and the content's callback asks it to load. The top bar's back button pops the
 * back stack.
 */
package pdb.app.user.setting

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import pdb.app.base.R
import pdb.app.repo.collections.Collection
import pdb.app.base.wigets.StateLayout
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.common.UserContext
import pdb.app.user.databinding.FragmentUserHobbiesBinding
import unnamed.UserCollectionViewModel
import unnamed.UserHobbiesScreen.UserHobbiesContent
import unnamed.ViewBindingDelegate
import unnamed.localized
import pdb.app.user.R as userR

class UserHobbiesFragment :
    BaseUserNoStateFragment<UserProfileSettingViewModel>(userR.layout.fragment_user_hobbies, UserProfileSettingViewModel::class.java, true),
    View.OnClickListener {

    /**
     * The root may be a StateLayout wrapping the real content, so this binds to its content child
     * when one is found and to the root otherwise.
     */
    private class BindingFactory : (Fragment) -> FragmentUserHobbiesBinding {
        override fun invoke(fragment: Fragment): FragmentUserHobbiesBinding {
            return if (fragment.requireView() is StateLayout) {
                val view = (fragment.requireView() as StateLayout).findContentChild() ?: fragment.requireView()
                FragmentUserHobbiesBinding.bind(view)
            } else {
                FragmentUserHobbiesBinding.bind(fragment.requireView())
            }
        }
    }

    val binding by ViewBindingDelegate(BindingFactory())

    override fun onClick(v: View?) {
        if (v?.id == R.id.nav_back) {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new instance is made each time the view is created, and its work runs in the view
        // lifecycle scope, so it ends when the view is destroyed.
        val collectionVm = UserCollectionViewModel(
            scope = viewLifecycleOwner.lifecycleScope,
            userId = UserContext.currentUserId
        )
        binding.content.setContent {
            val vmState by viewModel.uiState.collectAsState()
            // Items come from the collection view model's latest page; before any they are null.
            val uiEvent by collectionVm.state.observeAsState()
            // firstOrNull gives null for a missing or empty list, and the title below is then
            // null.
            val profile = vmState.interestData?.profile?.firstOrNull()
            // If localized() returns null for the i18n tag, the raw tag is shown instead.
            val profileTitle = profile?.tagI18n?.localized() ?: profile?.tag

            val subcategory = vmState.interestData?.subcategory?.firstOrNull()
            val subcategoryTitle = subcategory?.tagI18n?.localized() ?: subcategory?.tag

            UserHobbiesContent(
                name = profileTitle,
                count = subcategoryTitle,
                hobbies = uiEvent?.items?.filterIsInstance<Collection>()
            ) {
                collectionVm.load()
            }
        }
        // onClick reacts only to nav_back; other ids are ignored.
        binding.appTopBar.setClickListener(this)
    }
}
