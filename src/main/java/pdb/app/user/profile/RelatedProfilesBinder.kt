/*
 * Fills the related-profile sections from a state that carries a value. Works, acting and related
 * profiles each go to an adapter. The works and acting headers show their title followed by a
 * highlighted item count. Each section is visible only when its list is non-empty.
 */
package pdb.app.user.profile

import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import pdb.app.base.R as BaseR
import pdb.app.base.wigets.PBDTextView
import pdb.app.repo.profile.RelatedProfileData
import pdb.app.wording.R
import unnamed.ResultState2
import unnamed.getColorCompat as colorCompat

internal suspend fun ProfileDetailFragment.bindRelatedProfiles(
    lifecycle: Lifecycle,
    state: ResultState2<RelatedProfileData>
) {
    // States that arrive after the lifecycle is destroyed are ignored.
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) return

    // A state whose value is null leaves the current adapters, headers and visibility unchanged.
    state.value?.let { relatedProfileData ->
        subcategoryAdapter.setItems(relatedProfileData.works.orEmpty())
        actingAdapter.setItems(relatedProfileData.acting.orEmpty())
        worksAdapter.setItems(relatedProfileData.relatedProfiles.orEmpty())

        profileBinding.tvWorksCount.text = SpannedString(PBDTextView.SpanBuilder { WorksNoOpAction() }.apply {
            append(getString(R.string.profile_related_works))
            append(" ")
            val span = ForegroundColorSpan(colorCompat(BaseR.color.solid_white_100_a90))
            // start is taken after the title and the space, so the colour covers only the digits.
            // For example, a five-letter title gives start 6, and a count of 12 spans 6 to 8.
            val start = length
            // The count is read from the adapter after setItems, so it matches the list that was
            // just bound.
            append(subcategoryAdapter.itemCount.toString())
            setSpan(span, start, length, SPAN_INCLUSIVE_EXCLUSIVE)
        })
        profileBinding.tvActiingCount.text = SpannedString(PBDTextView.SpanBuilder { ActingNoOpAction() }.apply {
            append(getString(R.string.profile_related_acting))
            append(" ")
            val span = ForegroundColorSpan(colorCompat(BaseR.color.solid_white_100_a90))
            val start = length
            append(actingAdapter.itemCount.toString())
            setSpan(span, start, length, SPAN_INCLUSIVE_EXCLUSIVE)
        })
        // Visibility follows the raw lists, so a null list and an empty list both hide their
        // section.
        profileBinding.relatedWorksLayout.isVisible = relatedProfileData.works.isNullOrEmpty().not()
        profileBinding.relatedActingLayout.isVisible = relatedProfileData.acting.isNullOrEmpty().not()
        profileBinding.relatedInterestedLayout.isVisible = relatedProfileData.relatedProfiles.isNullOrEmpty().not()
    }
}
