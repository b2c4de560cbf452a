/*
 * Renders a full-width pill banner for going incognito and logs analytics when it appears and when
 * it is tapped. As an extension on AnimatedVisibilityScope, it can only be called inside an
 * animated visibility block. A tap logs a click, passes PremiumHideOnline to
 * BillingSubscriberFragment.show on the fragment's parent fragment manager, then records a premium
 * show tagged with the preview source.
 */
package pdb.app.user.irl.editor

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import pdb.app.base.R
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.billing.PremiumHideOnline
import pdb.app.common.track.Track

import unnamed.GoIncognito
import unnamed.UserVisitTimes as UserVisitState
import unnamed.trackEvent

@Composable
fun AnimatedVisibilityScope.IncognitoBannerContent(userVisitState: UserVisitState, fragment: StoryEditorFragment) {
    // Logs the show event only once while this content stays composed
    remember {
        trackEvent("irlGoIncognitoShow")
        "irlGoIncognitoShow"
    }
    // Padding comes before background, so the circle-shaped fill is inset 12dp at the sides and
    // bottom, with no top gap.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(12.dp, 0.dp, 12.dp, 12.dp)
        .background(
            colorResource(id = R.color.content_bg),
            CircleShape
        )
    GoIncognito(
        modifier = modifier,
        state = userVisitState,
        color = colorResource(R.color.gray_02),
    ) {
        trackEvent("irlGoIncognitoClick")
        BillingSubscriberFragment.show(
            fragment.parentFragmentManager,
            PremiumHideOnline()
        )
        Track.trackPremiumShow("IRLPreviewGoIncognito")
    }
}
