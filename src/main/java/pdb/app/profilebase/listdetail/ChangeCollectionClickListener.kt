/*
 * Handles a tap on a toast by opening the collection folder picker sheet with the current user id,
 * the subcategory content type and the stored id; activities that are not a FragmentActivity are
 * ignored, since only they expose a support fragment manager.
 */
package pdb.app.profilebase.listdetail

import android.app.Activity
import android.view.View

import androidx.fragment.app.FragmentActivity

import pdb.app.common.collections.PickCollectionArgs
import pdb.app.common.collections.PickCollectionFolderSheet

import unnamed.ContentType
import unnamed.ToastClickListener

class ChangeCollectionClickListener(
    private val fragment: ProfileListDetailFragment,
    private val id: String
) : ToastClickListener {
    override fun onToastClick(view: View, activity: Activity) {
        if (activity !is FragmentActivity) return
        activity.supportFragmentManager.run {
            PickCollectionFolderSheet.show(this, PickCollectionArgs(
                fragment.getUserContext().userId(), ContentType.SUBCATEGORY.text, id))
        }
    }
}
