/*
 * Shows a two-button alert inviting the user to take a test, drawn in Compose from a LiveData
 * holder that starts blank and is filled with localized strings in onViewCreated. The main button
 * logs an event, opens a web page, then dismisses; the other button only dismisses.
 */
package pdb.app.onboarding

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.MutableLiveData
import pdb.app.common.web.PDBHybirdActivity
import pdb.app.compose.ComposeAlert
import pdb.app.wording.R
import unnamed.AlertActionContainer
import unnamed.AlertActionTextContent
import unnamed.AnalyticsTracker

class MBTITestAlert : ComposeAlert() {
    /**
     * Blank until onViewCreated, since getString needs the fragment attached to a context.
     */
    private val contentState = MutableLiveData(
        ContentState("", "", "", "")
    )

    @Composable
    override fun Content() {
        val state = contentState.observeAsState()
        // Skips drawing while the observed value is null.
        state.value?.let {
            AlertActionContainer(
                content = {
                    AlertActionTextContent(it.title, it.content)
                },
                actionMain = it.action,
                actionSecondary = it.cancel,
                onMain = { onMbtiTestClick() },
                onSecondary = { onCancelClick() }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setting the value makes Content recompose with the real text instead of the empty
        // strings.
        contentState.value = ContentState(
            title = getString(R.string.onboarding_mbti_test_alert_title),
            content = getString(R.string.onboarding_mbti_test_alert_desc),
            action = getString(R.string.onboarding_mbti_test_alert_action_main),
            cancel = getString(R.string.onboarding_mbti_test_alert_action_cancel),
        )
    }

    private fun onMbtiTestClick() {
        AnalyticsTracker.logEvent("setMbtiPopClick")
        PDBHybirdActivity.openUrl(
            requireContext(),
            "https://test.typequiz.example/testing?id=mbti_pdb",
            false
        )
        // Allows state loss so a tap after state is saved does not throw.
        dismissAllowingStateLoss()
    }

    private fun onCancelClick() {
        dismissAllowingStateLoss()
    }

    data class ContentState(
        val title: String,
        val content: String,
        val action: String,
        val cancel: String
    )
}
