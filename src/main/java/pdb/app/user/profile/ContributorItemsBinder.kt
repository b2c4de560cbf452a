/*
 * Binds the contributor user list into the profile header. The contributor view is created the
 * first time a non-empty list arrives and is reused after that.
 */
package pdb.app.user.profile

import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import pdb.app.repo.user.UserItem
import pdb.app.user.R
import pdb.app.user.pdbpage.PDBPageContributorView
import unnamed.dpToPxRounded

internal suspend fun ProfileDetailFragment.bindContributorItems(
    lifecycle: Lifecycle,
    items: List<UserItem>
) {
    // Emissions that arrive after the lifecycle is destroyed are dropped, so no views are touched.
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) return

    // When the first list is empty, contributorView stays null, and the calls below do nothing
    // until a non-empty list arrives.
    if (contributorView == null && items.isNotEmpty()) {
        val context = requireContext()
        val newView = PDBPageContributorView(context)
        profileBinding.baseMainContainer.addView(newView, ConstraintLayout.LayoutParams(
            WRAP_CONTENT, WRAP_CONTENT
        ).apply {
            // Anchors the view to the top of the main cover image and to the parent's end, with a
            // 12dp end margin.
            topToTop = R.id.ivMainCover
            endToEnd = PARENT_ID
            setMarginEnd(dpToPxRounded(12, newView.context))
        })
        newView.setOnClickListener(
            ContributorClickListener(this)
        )
        contributorView = newView
    }
    // A missing cover URL becomes an empty string, so there is one thumbnail entry for each item.
    contributorView?.loadThumbnails(
        items.map { it.coverUrl().orEmpty() },
        Glide.with(this),
    )
    // Hides an existing view again when a later list is empty.
    contributorView?.isVisible = items.isEmpty().not()
}
