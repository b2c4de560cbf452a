/*
 * Base for fragments built on the plain BaseFragment instead of the state-layout one. It gives
 * subclasses the same access to the current user session as BaseUserFragment.
 */
package pdb.app.common

import androidx.annotation.LayoutRes
import pdb.app.base.ui.BaseFragment

abstract class BaseUserNoStateFragment<T : UserViewModel>(
    @LayoutRes layoutResId: Int,
    val vmClass: Class<T>,
    private val activityModel: Boolean = false
) : BaseFragment<T>(layoutResId, vmClass, activityModel) {

    fun getUserContext(): UserContext = UserContext.current()
}
