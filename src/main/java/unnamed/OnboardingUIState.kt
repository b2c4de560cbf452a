/*
 * Holds one immutable snapshot of an onboarding screen: page state, progress, title and
 * description text, navigation actions, load state, an optional video and pre-pager paging.
 */
package unnamed

import android.net.Uri
import androidx.compose.ui.text.AnnotatedString
import pdb.app.onboarding.api.Pages

/**
 * Only the first seven properties must be given. The rest default to no load, no video, no
 * pre-pagers, index 0 and a shown indicator.
 */
data class OnboardingUIState(
    val pageState: OnboardingBubbleState,
    val stepProgress: Float,
    val stepTitle: AnnotatedString,
    val stepDesc: AnnotatedString,
    val showBack: Boolean,
    val showSkip: SkipAction?,
    val nextAction: NextAction,
    val loadState: LoadState = LoadState.NONE,
    val irlVideoUri: Uri? = null,
    val prePagers: List<Pages>? = null,
    val currentPrePager: Pages? = null,
    val isLastPrePager: Boolean = false,
    val prePagerIndex : Int = 0,
    val showIndicator: Boolean = true,
)
