package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The fragment's view model of class [vm], or its activity's when [activityModel] (shared with the activity's other screens). */
fun <VM : ViewModel> Fragment.getViewModel(vm: Class<VM>, activityModel: Boolean = false): VM =
    ViewModelProvider(if (activityModel) requireActivity() else this)[vm]
