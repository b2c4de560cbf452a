/*
 * Bottom sheet with a wheel of years from ten before to ten after the current year, which returns
 * the chosen year through onYearSelected. The confirm button starts disabled, and
 * YearWheelListener enables it on the first wheel change. Pressing it reads the wheel's index back
 * into items, invokes the callback and dismisses.
 */
package pdb.app.user.setting.education

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import java.util.Calendar
import pdb.app.base.R
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.base.wigets.wheelview.WheelView
import pdb.app.user.databinding.SheetGraduationYearBinding
import pdb.app.wording.R as WordingR
import unnamed.OnWheelChangedListener
import unnamed.colorOf
import unnamed.dp
import unnamed.setEnabledWithAlpha

class GraduationYearSheet : BaseBottomSheetDialogFragment(false, true) {

    private var binding: SheetGraduationYearBinding? = null
    var onYearSelected: ((Int) -> Unit)? = null

    override fun setTopPadding(view: View, topPadding: Int) {
        // The top inset becomes the app bar's top margin; before the view is created, binding is
        // null and this does nothing.
        binding?.appTopBar?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = topPadding
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SheetGraduationYearBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        val btn = binding.appTopBar.addTrailingTextView(
            R.id.appTopBarConfirm,
            getString(WordingR.string.common_confirm)
        )
        btn.updatePadding(right = 12.dp)
        btn.background = null
        btn.setTextColor(colorOf(R.color.pbdgreen_04))
        // The button stays disabled until the wheel moves. The preselection below is made before
        // the listener is attached, so it does not enable the button.
        btn.setEnabledWithAlpha(false)
        behavior?.isDraggable = false

        val current = Calendar.getInstance().get(Calendar.YEAR)
        // For a current year Y this gives 21 entries, with Y-10 at index 0 and Y at index 10.
        val years = (current - 10)..(current + 10)
        val items = years.map { YearItem(it) }
        binding.yearWheel.setEntries(items)
        // preselects the year before the current one
        binding.yearWheel.currentIndex = 9
        binding.yearWheel.onWheelChangedListener = YearWheelListener(btn)
        btn.setOnClickListener {
            onConfirm(items, binding)
        }
    }

    private fun onConfirm(items: List<YearItem>, binding: SheetGraduationYearBinding) {
        // Parses the item's text back to an Int, which holds because YearItem's text is the year's
        // decimal string.
        val year = items[binding.yearWheel.currentIndex].text.toString().toInt()
        onYearSelected?.invoke(year)
        dismissAllowingStateLoss()
    }

    private class YearWheelListener(
        private val view: TextView
    ) : OnWheelChangedListener {
        override fun onChanged(view: WheelView, oldIndex: Int, newIndex: Int) {
            this.view.setEnabledWithAlpha(true)
        }
    }

    private class YearItem(private val year: Int) : WheelView.WheelItem {
        override val text: CharSequence
            get() = year.toString()
    }
}
