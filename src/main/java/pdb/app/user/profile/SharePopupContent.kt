/*
 * Draws a tappable share banner in Compose: a dark rounded row holding a remote image, the given
 * text and an uppercase share label. Tapping anywhere on the row calls handleSameMbtiToastClick,
 * which logs an analytics event, asks the fragment to share the profile, then resets the view
 * model's UI state. The fragment, image model and text come in through the constructor and are
 * read only while composing or handling the tap.
 */
package pdb.app.user.profile

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pdb.app.base.R
import pdb.app.wording.R as WordingR

import unnamed.AnalyticsTracker
import unnamed.RemoteImage
import unnamed.tappable as clickableArea

class SharePopupContent(
    private val fragment: ProfileDetailFragment,
    private val imageModel: Any?,
    private val text: AnnotatedString?
) {
    @Composable
    fun drawShareItem(animatedVisibilityScope: AnimatedVisibilityScope) {
        // The two backgrounds stack: the opaque white base is drawn first and the partly
        // transparent black layer on top, so the row looks dark grey instead of showing what lies
        // behind it.
        Row(
            modifier = Modifier
                .background(color = Color(0xFFFFFFFF), shape = RoundedCornerShape(8.dp))
                // semi-transparent dark layer over the white base
                .background(color = Color(0xB3000000), shape = RoundedCornerShape(8.dp))
                .clickableArea { handleSameMbtiToastClick(fragment = fragment) }
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The empty content description leaves the image without an accessibility label. The
            // size and clip keep it a 40dp rounded square whatever shape the loaded image has.
            RemoteImage(
                model = imageModel,
                contentDescription = "",
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(8.dp)),
            )

            // Weight 1f gives this text all the width left after the image and the share label, so
            // long text wraps instead of pushing the label off the row. Null text is drawn as an
            // empty string.
            Text(
                text = text ?: AnnotatedString(""),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(weight = 1f),
                style = TextStyle(
                    color = Color(0xF2FFFFFF),
                    fontSize = (14.0.sp),
                    letterSpacing = (0.42.sp),
                    lineHeight = (19.6.sp)
                )
            )

            Text(
                text = stringResource(id = WordingR.string.common_share).uppercase(),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .background(
                        color = colorResource(id = R.color.pbdgreen_04),
                        shape = CircleShape
                    )
                    .padding(
                        horizontal = 12.5.dp,
                        vertical = 7.5.dp
                    ),
                style = TextStyle(
                    color = colorResource(id = R.color.bg_02),
                    fontSize = (14.0.sp),
                    fontWeight = FontWeight(600),
                    letterSpacing = (0.42.sp),
                    lineHeight = (19.6.sp)
                )
            )
        }
    }

    private fun handleSameMbtiToastClick(fragment: ProfileDetailFragment) {
        AnalyticsTracker.trackEvent("profileSameMbtiToastClick")
        fragment.shareProfile()
        // The UI state is reset only after shareProfile returns, so the share call still runs
        // against the state as it was when tapped.
        fragment.profileViewModel.resetUiState()
    }
}
