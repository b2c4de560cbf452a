package pdb.app.fundation.ai

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import pdb.app.base.R as BaseR
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.fundation.R as FundationR
import pdb.app.fundation.databinding.FragmentAiFriendInfoEditBinding
import pdb.app.wording.R as WordingR
import unnamed.LoadState
import unnamed.ViewBindingDelegate
import unnamed.withArgs
import unnamed.withValue

/**
 * Edits one text of an AI friend, the one [EditType] names: the top bar's save button hands the
 * text to ManageAIFriendViewModel, which keeps it (and sends it to the server when the friend
 * exists); the screen closes once the edit took (AIFriendTextEditLoadingObserver).
 */
class AIFriendTextEditFragment : BaseUserNoStateFragment<ManageAIFriendViewModel>(
    FundationR.layout.fragment_ai_friend_info_edit,
    ManageAIFriendViewModel::class.java,
    true
), View.OnClickListener {

    /** The text being edited, with its title and the most letters it takes. */
    enum class EditType(val titleRes: Int, val maxLength: Int) {
        Name(WordingR.string.common_name, 30),
        Bio(WordingR.string.common_bio, 300),
        Profession(WordingR.string.ai_friend_profession, 50),
        Instruction(WordingR.string.ai_friend_secret_instruction, 1000),
    }

    private val bindingDelegate by ViewBindingDelegate(AIFriendTextEditBindingFactory())

    val binding: FragmentAiFriendInfoEditBinding
        get() = bindingDelegate as FragmentAiFriendInfoEditBinding

    private val editType: EditType by lazy {
        EditType.valueOf(requireArguments().getString("type") ?: EditType.Name.name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appTopBar.setTitle(getString(editType.titleRes))
        binding.appTopBar.setClickListener(this)
        val save = binding.appTopBar.addLoadingTextButton(BaseR.id.appTopBarConfirm, getString(WordingR.string.common_save))
        save.setOnClickListener(this)
        binding.loadingView.visibility = View.GONE
        binding.editUsername.setText(requireArguments().getString("text").orEmpty())
        binding.tvLetterLimit.text = "${binding.editUsername.length()}/${editType.maxLength}"
        save.isEnabled = binding.editUsername.length() in 1..editType.maxLength && !binding.editUsername.text.isNullOrBlank()
        binding.editUsername.doAfterTextChanged {
            val length = it?.length ?: 0
            binding.tvLetterLimit.text = "$length/${editType.maxLength}"
            save.isEnabled = length in 1..editType.maxLength && !it.isNullOrBlank()
        }
        // An edit finished before this screen opened must not close it.
        viewModel.updateState { copy(editTextState = withValue(editTextState, LoadState.NONE)) }
        launchOnView {
            viewModel.uiState.collect(AIFriendTextEditLoadingObserver(save, this@AIFriendTextEditFragment))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            BaseR.id.appTopBarConfirm -> {
                val text = binding.editUsername.text?.toString().orEmpty().trim()
                // The observer closes the screen once the edit took.
                viewModel.editTextField(editType, requireArguments().getString("id"), text)
            }
            BaseR.id.nav_back -> parentFragmentManager.popBackStack()
        }
    }

    companion object {
        fun newInstance(type: EditType, id: String?, text: String?) = withArgs(AIFriendTextEditFragment()) {
            putString("type", type.name)
            putString("id", id)
            putString("text", text)
        }
    }
}
