/*
 * An abstract fragment base that keeps its view-model class and scope flag, exposes the current
 * UserContext, and records a denied permission request through NotificationPermissionDialog.
 */
package pdb.app.profilebase

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import pdb.app.base.ui.BaseFragment
import pdb.app.common.UserContext
import pdb.app.common.UserViewModel
import unnamed.NotificationPermissionDialog

abstract class BaseUserCommentFragment<T : UserViewModel>(
    layoutResId: Int,
    vm: Class<T>,
    activityModel: Boolean = false
) : BaseFragment<T>(layoutResId, vm, activityModel) {

    val viewModelClass: Class<T> = vm

    val useActivityModel: Boolean = activityModel

    /**
     * Registered in a property initializer, so it exists before the fragment is created, as the
     * activity-result API requires; callers pass a permission name to launch.
     */
    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            onPermissionResult(it)
        }

    val userContext: UserContext
        get() = UserContext.current()

    private fun onPermissionResult(result: Boolean) {
        if (!result) {
            NotificationPermissionDialog.markDoNotAllow()
        }
    }
}
