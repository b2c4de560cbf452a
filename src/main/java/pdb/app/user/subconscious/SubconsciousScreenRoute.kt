/*
 * Draws the main subconscious page by feeding layoutCard from the shared state's mainState and
 * routing its user actions back to the hosting activity. Data flows one way: state values go down
 * as parameters, and events come back up as calls on activity.viewModelOf(). The one exception is
 * back navigation, which exits the activity instead of calling the view model.
 */
package pdb.app.user.subconscious

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import unnamed.AnalyticsTracker
import unnamed.SubconsciousPagesState
import unnamed.layoutCard
import unnamed.viewModelOf

/**
 * Main screen route of the subconscious flow.
 */
class SubconsciousScreenRoute(
    private val state: SubconsciousPagesState,
    private val activity: SubconsciousActivity,
) {
    /**
     * Main composable for the subconscious screen
     */
    @Composable
    fun content(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // The layout fills the whole screen. The more-questions and count clicks log an analytics
        // event before they act. onCountClick calls incrementCount and then refreshResult, in that
        // order. refreshResult is wired to refresh(), and onQuestionAnimDone is wired to reset().
        // goToPrevPage leaves the activity rather than moving back within the flow.
        layoutCard(
            modifier = Modifier.fillMaxSize(),
            imageItem = state.mainState.imageItem,
            result = state.mainState.result,
            listSection = state.mainState.listSection,
            emptySection = state.mainState.emptySection,
            resultLabel = state.mainState.resultLabel,
            typingLabels = state.mainState.typingLabels,
            typingCount = state.mainState.typingCount,
            lights = state.mainState.lights,
            goToPrevPage = { activity.exitActivity() },
            countClickCount = state.mainState.countClickCount,
            submitQuestion = { activity.viewModelOf().submitQuestion(it) },
            moreQuestionsClick = {
                AnalyticsTracker.logEvent("fortuneQuestionMoreClick")
                activity.viewModelOf().setMoreQuestions(true)
            },
            onSubmitCard = { activity.viewModelOf().selectCard(it) },
            onCountClick = {
                AnalyticsTracker.logEvent("fortuneCountClick")
                activity.viewModelOf().incrementCount()
                activity.viewModelOf().refreshResult()
            },
            refreshResult = { activity.viewModelOf().refresh() },
            onQuestionAnimDone = { activity.viewModelOf().reset() },
        )
    }
}
