package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The fragment's view model of [cls]; with [activityModel], the one its activity shares. */
fun <VM : ViewModel> Fragment.viewModelOf(cls: Class<VM>, activityModel: Boolean = false): VM =
    obtainViewModel(cls, activityModel)

/** The view model of [cls] that [owner] holds (this fragment's without an owner). */
fun <VM : ViewModel> Fragment.viewModelOf(cls: Class<VM>, owner: Fragment?): VM =
    ViewModelProvider(owner ?: this)[cls]
