/*
 * Reacts to save results for a subcategory. On success it shows a bottom toast saying the item
 * went to the default collection, with a Change label whose tap opens the folder picker; on error
 * it opens the picker right away. Other states do nothing.
 */
package pdb.app.profilebase.listdetail

import android.view.Gravity

import kotlinx.coroutines.flow.FlowCollector

import pdb.app.base.R
import pdb.app.base.toast.AppToast
import pdb.app.common.collections.PickCollectionArgs
import pdb.app.common.collections.PickCollectionFolderSheet
import pdb.app.wording.R as WordingR

import unnamed.ContentType
import unnamed.LoadState

class SaveResultCollector(
    private val fragment: ProfileListDetailFragment,
    private val id: String
) : FlowCollector<LoadState> {
    override suspend fun emit(value: LoadState) {
        when (value) {
            LoadState.SUCCESS -> AppToast.builder()
                .setIcon(R.drawable.ic_done)
                .setMessage(fragment.getString(WordingR.string.common_saved_to_default_collection))
                .setGravity(Gravity.BOTTOM)
                .setLabel(fragment.getString(WordingR.string.common_Change))
                .setAnimation(8)
                .setDuration(5_000L)
                .setClickListener(ChangeCollectionClickListener(fragment, id))
                .show()

            // The error path shows the sheet through the fragment's parent fragment manager, while
            // the toast action uses the activity's support fragment manager.
            LoadState.ERROR -> fragment.parentFragmentManager.run {
                PickCollectionFolderSheet.show(this, PickCollectionArgs(
                    fragment.getUserContext().userId(),
                    ContentType.SUBCATEGORY.text, id))
            }

            else -> return
        }
    }
}
