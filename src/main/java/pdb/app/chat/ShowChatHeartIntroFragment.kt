/*
 * Shows a bottom sheet that introduces the chat heart indicator. newInstance stores the level
 * under the "codee" argument, and onCreateView inflates the layout and keeps the binding.
 * onViewCreated sets the heart progress and replaces the title and description with server wording
 * when it is present. Tapping the root view dismisses the sheet.
 */
package pdb.app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.chat.databinding.FragmentShowChatHeartIntroBinding
import pdb.app.common.UserContext
import unnamed.withArgs

/**
 * 聊天心型 intro 彈出
 */
class ShowChatHeartIntroFragment : BaseBottomSheetDialogFragment(true) {
    /**
     * Set in onCreateView and read with !! in onViewCreated, so that read depends on onCreateView
     * having run first.
     */
    private var binding: FragmentShowChatHeartIntroBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FragmentShowChatHeartIntroBinding.inflate(inflater, container, false).run {
            binding = this
            root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setOnClickListener {
            dismissAllowingStateLoss()
        }

        val binding = this.binding!!

        // Falls back to 0.5 only when arguments is null. With a bundle that lacks "codee",
        // getFloat returns 0.
        val value = arguments?.getFloat("codee") ?: 0.5f

        binding.heartView.progress = value.toFloat()

        // A null anywhere in this chain keeps the layout's default texts. The title and
        // description are applied independently.
        val wording = UserContext.get().userConfigs.value.chatConfig?.friendshipIndicatorConfig?.wording

        wording?.title?.let { binding.tvTitle.text = it }
        wording?.description?.let { binding.tvIntro.text = it }
    }

    /**
     * Left empty, so the bottom padding passed in is not applied here.
     */
    override fun applyBottomPadding(bottomPadding: Int) {
        // do nothing
    }

    companion object {
        /**
         * The level given here becomes the heart progress in onViewCreated.
         */
        fun newInstance(level: Float) = ShowChatHeartIntroFragment().withArgs {
            putFloat("codee", level)
        } as ShowChatHeartIntroFragment
    }
}
