package pdb.app.chat.groups

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import pdb.app.base.R as BaseR
import pdb.app.chat.R
import pdb.app.chat.databinding.FragmentEditGroupNameBinding
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.common.UserContext
import pdb.app.wording.R as WordingR
import unnamed.viewBinding
import unnamed.withArgs

/**
 * Edits the group's name: the top bar's save button takes a name of one letter up to the
 * configs' limit (30 when they give none) and hands it to the group form's model, which keeps it
 * for a new group or renames the group on the server; then the screen closes.
 */
class EditGroupNameFragment : BaseUserNoStateFragment<ManageGroupInfoViewModel>(
    R.layout.fragment_edit_group_name,
    ManageGroupInfoViewModel::class.java,
    true,
), View.OnClickListener {

    private val binding by viewBinding(FragmentEditGroupNameBinding::bind)

    private val maxLength: Int
        get() = UserContext.current().userConfigs.value.chatConfig?.groupChatConfig?.createGroup?.groupNameLengthLimit ?: 30

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appTopBar.setTitle(getString(WordingR.string.group_name))
        binding.appTopBar.setClickListener(this)
        val save = binding.appTopBar.addLoadingTextButton(BaseR.id.appTopBarConfirm, getString(WordingR.string.common_save))
        save.setOnClickListener(this)
        binding.loadingView.visibility = View.GONE
        binding.editUsername.doAfterTextChanged {
            val length = it?.trim()?.length ?: 0
            binding.tvLetterLimit.text = "$length/$maxLength"
            save.isEnabled = length in 1..maxLength
        }
        binding.editUsername.setText(requireArguments().getString("name").orEmpty())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            BaseR.id.appTopBarConfirm -> {
                viewModel.setName(binding.editUsername.text?.toString().orEmpty().trim())
                parentFragmentManager.popBackStack()
            }
            BaseR.id.nav_back -> parentFragmentManager.popBackStack()
        }
    }

    companion object {
        fun newInstance(name: String?) = withArgs(EditGroupNameFragment()) { putString("name", name) }
    }
}
