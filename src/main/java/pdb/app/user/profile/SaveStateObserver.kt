/*
 * Reacts to the save state of the profile on the detail fragment. An error opens the
 * collection-folder picker for this profile. A success shows a bottom toast saying the profile was
 * saved to the default collection, with a Change label whose tap opens the same picker. Loading
 * and every other state do nothing. The collect suspends for as long as the flow emits, so the
 * calling coroutine stays occupied until the flow completes or the coroutine is cancelled.
 */
package pdb.app.user.profile

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import pdb.app.base.R.color
import pdb.app.base.R.drawable
import pdb.app.base.toast.AppToast
import pdb.app.common.collections.PickCollectionArgs
import pdb.app.common.collections.PickCollectionFolderSheet
import pdb.app.wording.R.string
import unnamed.ContentType
import unnamed.LoadState
import unnamed.ToastClickListener
import unnamed.getColorCompat
import unnamed.withAlpha

object SaveStateObserver {
    suspend fun observe(fragment: ProfileDetailFragment) {
        // States are handled one at a time in emission order, so a slow branch delays the next
        // state.
        fragment.profileViewModel.saveStateFlow.collect { state ->
            when (state) {
                LoadState.LOADING -> Unit
                // The picker opens through the fragment's parent fragment manager. It gets the
                // current user id, the PROFILE content type text as source, and the profile id as
                // source id.
                LoadState.ERROR -> {
                    PickCollectionFolderSheet.show(
                        fragment.parentFragmentManager,
                        PickCollectionArgs(
                            userId = fragment.userContext.userId,
                            source = ContentType.PROFILE.text,
                            sourceID = fragment.profileIdValue
                        )
                    )
                }

                LoadState.SUCCESS -> {
                    // The toast stays for 5000 ms and is anchored to the bottom. The listener
                    // attached below receives the view and activity that the toast reports on a
                    // click.
                    AppToast.builder()
                        .setBackgroundColor(drawable.ic_done)
                        .setMessage(fragment.getString(string.common_saved_to_default_collection))
                        .setGravity(Gravity.BOTTOM)
                        .setIconTint(withAlpha(Color.WHITE, 0.95f))
                        .setIconResAlt(fragment.getColorCompat(color.content_bg))
                        .setPriority(fragment.getColorCompat(color.pbdgreen_04))
                        .setIconRes(drawable.bg_snack_bar)
                        .setLabel(fragment.getString(string.common_Change))
                        .setAnimation(8)
                        .setDuration(5000L)
                        .setClickListener(object : ToastClickListener {
                            // Uses the activity handed to the callback instead of the fragment's
                            // parent manager, as the error branch does.
                            override fun onToastClick(view: View, activity: Activity) {
                                // Only a FragmentActivity has a support fragment manager, so with
                                // a plain Activity the click does nothing.
                                if (activity is FragmentActivity) {
                                    // The user id and profile id are read when the click happens,
                                    // not when the toast was built, so they reflect the fragment's
                                    // values at that moment.
                                    PickCollectionFolderSheet.show(
                                        activity.supportFragmentManager,
                                        PickCollectionArgs(
                                            userId = fragment.userContext.userId,
                                            source = ContentType.PROFILE.text,
                                            sourceID = fragment.profileIdValue
                                        )
                                    )
                                }
                            }
                        })
                        .show()
                }
                else -> Unit
            }
        }
    }
}
