/*
 * Hooks a lifecycle so that when its owner is destroyed, the group info view model drops its
 * member pager.
 */
package pdb.app.chat.groups

import androidx.lifecycle.LifecycleOwner

import unnamed.doOnDestroySafely

class ObserveLifecycle(
    private val lifecycleOwner: LifecycleOwner,
    private val model: ManageGroupInfoViewModel
) {

    operator fun invoke() {
        lifecycleOwner.lifecycle.doOnDestroySafely {
            clearOnDestroy(model)
        }
    }

    private fun clearOnDestroy(model: ManageGroupInfoViewModel) {
        model.setMemberPager(null)
    }
}
