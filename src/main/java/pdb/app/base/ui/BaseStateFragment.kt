/*
 * Wraps the view that BaseFragment's onCreateView produces in a StateLayout and returns the
 * wrapper as the fragment's root. It also keeps the wrapper in stateLayout, which is usable once
 * onCreateView has run.
 */
package pdb.app.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import pdb.app.base.wigets.StateLayout

abstract class BaseStateFragment<T : ViewModel>(
    @LayoutRes layout: Int,
    private val vm: Class<T>,
    private val activityModel: Boolean = false
) : BaseFragment<T>(layout, vm, activityModel) {

    lateinit var stateLayout: StateLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layout = StateLayout(requireContext())
        stateLayout = layout
            .attachContent(super.onCreateView(inflater, container, savedInstanceState)!!)
        stateLayout.id = View.generateViewId()
        return stateLayout
    }
}
