/*
 * A cancelable bottom sheet that displays one string from its arguments. show() creates it, stores
 * the text under the content key and shows it with the SimpleTextSheet tag.
 */
package pdb.app.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.common.databinding.FragmentSheetSimpleTextBinding
import unnamed.withArgs

class SimpleTextSheet : BaseBottomSheetDialogFragment(cancelable = true) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val vb = FragmentSheetSimpleTextBinding.inflate(layoutInflater, container, false)
        // requireArguments means the sheet must be created through show or given arguments first.
        // A missing content key shows empty text.
        vb.tvContent.text = requireArguments().getString("content")
        return vb.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val lp = view.layoutParams as ViewGroup.LayoutParams
        // The root is stretched to the base sheet's maximum height, so even short text opens the
        // sheet at full size.
        lp.height = getMaxHeight()!!
        view.layoutParams = lp
    }

    companion object {

        fun show(fm: FragmentManager, content: String): SimpleTextSheet {
            val sheet = SimpleTextSheet()
            // Arguments are set before show, so they are in place when the view is created and are
            // kept if the fragment is recreated.
            sheet.withArgs {
                putString("content", content)
            }
            sheet.show(fm, "SimpleTextSheet")
            return sheet
        }
    }
}
