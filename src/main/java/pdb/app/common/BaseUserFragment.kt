package pdb.app.common

import androidx.annotation.LayoutRes
import pdb.app.base.ui.BaseStateFragment

abstract class BaseUserFragment<T : UserViewModel>(
    @LayoutRes layoutResId: Int,
    val vmClass: Class<T>,
    private val activityModel: Boolean = false
) : BaseStateFragment<T>(layoutResId, vm = vmClass, activityModel) {

    /**
     * Resolved on each call, so it reflects the current user rather than a cached one.
     */
    fun getUserContext(): UserContext = UserContext.current()

    @get:JvmName("userContext")
    val userContext: UserContext
        get() = getUserContext()

    /** The signed-in user's session, whose user data and configs the screens read. */
    val userViewModel: UserContext
        get() = getUserContext()
}
