/*
 * Builds a modal prompt on the subconscious screen that asks the user to fill in missing profile
 * data. RequireAlertContent draws a full-screen scrim with a centered card. The card shows a
 * title, then one button for each of MBTI, bio and education that the shared state's requireInfo
 * marks as needed, then a dismiss button. Each completion button logs its own tracking event,
 * hides the alert through the activity's view model and routes to profile settings with a matching
 * action id. The dismiss button only hides the alert.
 */
package pdb.app.user.subconscious

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.wording.R as WordingR
import unnamed.SubconsciousComposables
import unnamed.SubconsciousPagesState
import unnamed.tappable as noRippleClickable
import unnamed.track

/**
 * Both constructor values are read-only; every handler below reaches the view model through the
 * activity argument, which the composable always passes as this same activity.
 */
class AlertContentBuilder(
    private val state: SubconsciousPagesState,
    private val activity: SubconsciousActivity,
) {
    // Click handlers of the overlay and the card do nothing; they only consume taps.
    private fun noOpAction() { }

    /**
     * Closes the alert without tracking or routing; only the dismiss button calls it.
     */
    private fun onFortuneDismiss(activity: SubconsciousActivity) {
        activity.viewModel.hideRequireAlert()
    }

    /**
     * The steps run in this order: tracking event, hiding the alert, then routing to profile
     * settings with the MBTI action id. The bio and education handlers below follow the same three
     * steps with their own event name and id.
     */
    private fun onCompleteMbtiClick(activity: SubconsciousActivity) {
        track("fortuneCompleteMBTIClick")
        activity.viewModel.hideRequireAlert()
        Router.toUserProfileSetting(
            R.id.add_mbti_action
        )
    }

    private fun onCompleteBioClick(activity: SubconsciousActivity) {
        track("fortuneCompleteBioClick")
        activity.viewModel.hideRequireAlert()
        Router.toUserProfileSetting(
            R.id.add_bio_action
        )
    }

    private fun onCompleteEducationClick(activity: SubconsciousActivity) {
        track("fortuneCompleteEducationClick")
        activity.viewModel.hideRequireAlert()
        Router.toUserProfileSetting(
            R.id.add_edu_action
        )
    }

    private fun noOp() {
    }

    @Composable
    fun AnimatedVisibilityScope.RequireAlertContent() {
        // The outer box fills the whole screen behind the card. Compose reads the color as ARGB,
        // so 0x80000000 is black at alpha 0x80, about half opacity, dimming what lies underneath.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .noRippleClickable {
                    noOpAction()
                }
                .background(
                    color = Color(
                        color = 0x80000000
                    )
                ),
        ) {
            // Modifier order sets the layout. The first 30dp padding insets the card from the
            // screen edges before the rounded background is drawn. The padding after the
            // background spaces the content inside it: 24dp at each side and 32dp at the top.
            // Because the click handler sits after the outer padding, it covers only the inset
            // card area.
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .padding(
                        horizontal = 30.dp
                    )
                    .noRippleClickable {
                        noOp()
                    }
                    .background(
                        color = colorResource(
                            id = R.color.content_bg,
                        ),
                        shape = RoundedCornerShape(
                            size = 16.dp,
                        ),
                    )
                    .padding(
                        start = 24.dp,
                        end = 24.dp,
                        top = 32.dp,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The column aligns its children to the start, but the title overrides this and
                // centers itself. Its 32dp bottom padding separates it from the buttons.
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(
                            bottom = 32.dp,
                        ),
                    text = stringResource(
                        id = WordingR.string.subconscious_require_alert_title,
                    ),
                    style = TextStyle(
                        fontWeight = FontWeight(
                            weight = 400,
                        ),
                        fontSize = 16.sp,
                        lineHeight = 22.4.sp,
                        letterSpacing = 0.48.sp,
                        color = colorResource(
                            id = R.color.gray_02,
                        ),
                        textAlign = TextAlign.Center,
                    ),
                )
                // When requireInfo is null, none of the three completion buttons appear, and the
                // card holds only the title and the dismiss button. Each flag is checked on its
                // own, so with all three true the card shows four buttons, in the order MBTI, bio,
                // education, later.
                state.requireInfo?.let { info ->
                    if (info.needMbti) {
                        // All three completion buttons share full width, 24dp by 15dp content
                        // padding, a pill shape and a green container. Only the click handler and
                        // the content lambda differ.
                        Button(
                            onClick = {
                                onCompleteMbtiClick(activity)
                            },
                            modifier = Modifier
                                .fillMaxWidth(),
                            contentPadding = PaddingValues(
                                horizontal = 24.dp,
                                vertical = 15.dp,
                            ),
                            shape = CircleShape,
                            colors = ButtonDefaults.textButtonColors(
                                containerColor = colorResource(
                                    id = R.color.pbdgreen_04,
                                )
                            ),
                            content = SubconsciousComposables.addMbtiButtonLambda,
                        )
                    }
                    if (info.needBio) {
                        Button(
                            onClick = {
                                onCompleteBioClick(activity)
                            },
                            modifier = Modifier
                                .fillMaxWidth(),
                            contentPadding = PaddingValues(
                                horizontal = 24.dp,
                                vertical = 15.dp,
                            ),
                            shape = CircleShape,
                            colors = ButtonDefaults.textButtonColors(
                                containerColor = colorResource(
                                    id = R.color.pbdgreen_04,
                                )
                            ),
                            content = SubconsciousComposables.addBioButtonLambda,
                        )
                    }
                    if (info.needEducation) {
                        Button(
                            onClick = {
                                onCompleteEducationClick(activity)
                            },
                            modifier = Modifier
                                .fillMaxWidth(),
                            contentPadding = PaddingValues(
                                horizontal = 24.dp,
                                vertical = 15.dp,
                            ),
                            shape = CircleShape,
                            colors = ButtonDefaults.textButtonColors(
                                containerColor = colorResource(
                                    id = R.color.pbdgreen_04,
                                ),
                            ),
                            content = SubconsciousComposables.addEduButtonLambda,
                        )
                    }
                }
                // Shown whatever requireInfo holds. It uses a transparent container, unlike the
                // green completion buttons, and only hides the alert.
                Button(
                    onClick = {
                        onFortuneDismiss(activity)
                    },
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentPadding = PaddingValues(
                        horizontal = 24.dp,
                        vertical = 15.dp,
                    ),
                    shape = CircleShape,
                    colors = ButtonDefaults.textButtonColors(
                        containerColor = Color.Transparent,
                    ),
                    content = SubconsciousComposables.laterButtonLambda,
                )
            }
        }
    }
}
