package pdb.app.chat.groups

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pdb.app.base.wigets.StateLayout
import pdb.app.chat.R
import pdb.app.chat.databinding.FragmentNewGroupBinding
import pdb.app.common.BaseUserFragment
import unnamed.viewBinding

/**
 * The group info form: the name, language, related topic and publicity of a group. With a group
 * id it shows that group; with none it is the form of a new group.
 */
class ManageGroupInfoFragment : BaseUserFragment<ManageGroupInfoViewModel>(
    R.layout.fragment_new_group,
    ManageGroupInfoViewModel::class.java,
) {
    companion object {
        private const val KEY_GROUP_ID = "groupId"

        fun newInstance(groupId: String?) = ManageGroupInfoFragment().apply {
            arguments = bundleOf(KEY_GROUP_ID to groupId)
        }
    }

    private val binding by viewBinding {
        (it.requireView() as? StateLayout)?.findContentChild().let { v ->
            FragmentNewGroupBinding.bind(v ?: it.requireView())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val groupId = arguments?.getString(KEY_GROUP_ID)
        // Only a new group is created from this form; an existing one is loaded and shown.
        binding.tvCreate.visibility = if (groupId == null) View.VISIBLE else View.GONE
        if (groupId != null && savedInstanceState == null) viewModel.load(groupId)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                binding.nameAction.setValue(state.name3.value)
                binding.languageAction.setValue(state.language2.value?.name)
                binding.relatedAction.setValue(state.related.value?.name)
                binding.publicPrivateAction.setValue(state.isPublic.value?.let { if (it) "Public" else "Private" })
            }
        }
    }
}
