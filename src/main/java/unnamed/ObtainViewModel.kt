package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The fragment's view model of [cls]; with [activityModel], the one its activity shares. */
fun <VM : ViewModel> Fragment.obtainViewModel(cls: Class<VM>, activityModel: Boolean = false): VM =
    ViewModelProvider(if (activityModel) requireActivity() else this)[cls]
