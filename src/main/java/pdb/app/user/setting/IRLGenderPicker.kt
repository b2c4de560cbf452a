/*
 * A Compose sheet draws the gender filter held in the view model's UI state and redraws whenever
 * uiStateFlow emits. The content is empty until that state has a gender filter. Tapping an option
 * both reports the choice and closes the sheet.
 */
package pdb.app.user.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.user.irl.preference.IRLPreferenceViewModel
import unnamed.GenderItem
import unnamed.obtainViewModel
import unnamed.onClick

/**
 * The IRL feed's gender filter as a sheet: its options side by side, the selected one marked; a tap
 * saves that option through the activity's IRLPreferenceViewModel and closes the sheet.
 */
class IRLGenderPicker : BaseBottomSheetDialogFragment() {

    private val viewModel by lazy { obtainViewModel(IRLPreferenceViewModel::class.java, true) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).also { view ->
            view.setBackgroundResource(R.drawable.bg_window_sheet)
            view.setContent {
                // While genderFilter is null the sheet draws nothing. It fills in once the flow
                // emits a state that has one.
                val filter = viewModel.uiStateFlow.collectAsState().value.genderFilter ?: return@setContent
                Column(Modifier.padding(12.dp)) {
                    Text(
                        text = filter.title,
                        modifier = Modifier.padding(12.dp),
                        style = TextStyle(color = colorResource(R.color.gray_01), fontSize = 16.sp),
                    )
                    Row {
                        // Every option has weight 1f, so the options share the row equally; three
                        // options each take a third. An option without an emoji shows its display
                        // text in the emoji slot. An option counts as selected when its id equals
                        // the filter's selected id.
                        filter.options.forEach { option ->
                            GenderItem(
                                modifier = Modifier.weight(1f).onClick {
                                    // The choice is handed to the view model before the sheet
                                    // closes. dismissAllowingStateLoss lets the sheet close even
                                    // if the fragment's state has already been saved.
                                    viewModel.onFilterSelected(filter, option)
                                    dismissAllowingStateLoss()
                                },
                                emoji = option.emoji ?: option.display,
                                name = option.display,
                                selected = filter.selected == option.id,
                            )
                        }
                    }
                }
            }
        }
}
