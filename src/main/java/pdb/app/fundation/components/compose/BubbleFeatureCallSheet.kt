/*
 * Shows a bottom sheet whose Compose content shows a title and body. Clicking it logs an event,
 * opens a hybrid page and dismisses the sheet. The text starts from the fragment's "title" and
 * "content" arguments, held in a state flow. Once started, the sheet combines the user's config
 * and profile flows into localized text that replaces that state, and the composable recomposes
 * with each new value.
 */
package pdb.app.fundation.components.compose

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowInsetsControllerCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.common.UserContext
import pdb.app.common.web.PDBHybirdActivity
import pdb.app.wording.R
import unnamed.AnalyticsTracker
import unnamed.BubbleFeatureCall
import androidx.lifecycle.lifecycleScope
import unnamed.setImmersiveNavBar

class BubbleFeatureCallSheet: BaseBottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ComposeView(requireContext()).apply {
            setContent {
                // The first composition reads the lazy state and builds it from the arguments;
                // requireArguments throws if the fragment has none.
                val wording by wordingState.collectAsState()
                BubbleFeatureCall(wording.title, wording.content, onClick = {
                    AnalyticsTracker.track("bubbleReminderClick")
                    PDBHybirdActivity.openPlane(requireContext())
                    dismissAllowingStateLoss()
                })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.track("bubbleReminderShow")
        // Sets a black navigation bar with light appearance off, so its icons are drawn light
        // against it.
        dialog?.window?.run {
            setImmersiveNavBar(Color.BLACK)
            WindowInsetsControllerCompat(this, view).isAppearanceLightNavigationBars = false
        }
        // combine emits only after both flows have a value, and filterNotNull drops null profiles,
        // so the argument text stays until then. Example: config ["INFJ","ENFJ"] and mbti "INTP"
        // put "INTP" in the title and "INFJ" and "ENFJ" in the content.
        lifecycleScope.launchWhenStarted {
            val context = UserContext.get()
            // Fall back to default types when the config has none, and to "wanderer" when the user has no MBTI
            combine(
                context.userConfigsFlow().map { it.bubblePageMBTI ?: listOf("INFJ", "ENFJ") },
                context.userInfoFlow().filterNotNull().map { it.mbti() ?: "wanderer" }
            ) { mbtiConfig: List<String>, mbti: String ->
                Wording(getString(R.string.bubble_feature_call_title, mbti),
                    getString(R.string.bubble_feature_call_content, mbtiConfig.first(), mbtiConfig.last()))
            }.collectLatest { wording ->
                wordingState.value = wording
            }
        }
    }

    data class Wording(val title: String, val content: String)

    /**
     * Ignores any bottom padding passed in.
     */
    override fun applyBottomPadding(bottomPadding: Int) = Unit

    private val wordingState by lazy { MutableStateFlow(
        Wording(
            requireArguments().getString("title") ?: "",
            requireArguments().getString("content") ?: ""
        )
    ) }
}
