/*
 * Holds composable lambda values that each forward to one render function in the per-element
 * objects. This lets screens receive their background, labels, card and spacer as slot values.
 * Because they are vals in an object, each lambda instance is created once and reused.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import pdb.app.repo.subconscious.QuestionCard

object SubconsciousComposables {

    /**
     * Both arguments are forwarded unchanged. The PageState chooses between the loading fill and
     * the background image.
     */
    val pageTransitionLambda: @Composable (AnimatedContentScope, PageState) -> Unit = { animatedVisibilityScope, pageState ->
        PageBackgroundComposable.renderPageBackground(animatedVisibilityScope, pageState)
    }

    /**
     * The lambdas typed RowScope.() -> Unit are meant to be invoked inside a Row. They pass their
     * receiver this as the scope argument.
     */
    val closeButtonLambda: @Composable (RowScope.() -> Unit) = {
        CloseButtonComposable.renderCloseButton(this)
    }

    val askAnythingTextLambda: @Composable (() -> Unit) = {
        AskAnythingComposable.renderAskAnythingText()
    }

    /**
     * Forwards the animation scope and the card to the bordered, width-capped question card.
     */
    val questionCardLambda: @Composable (AnimatedContentScope, QuestionCard) -> Unit = { animatedContentScope, questionCard ->
        QuestionCardComposable.renderQuestionCard(animatedContentScope, questionCard)
    }

    val addMbtiButtonLambda: @Composable (RowScope.() -> Unit) = {
        AddMbtiButtonComposable.renderAddMbtiButton(this)
    }

    val addBioButtonLambda: @Composable (RowScope.() -> Unit) = {
        AddBioButtonComposable.renderAddBioButton(this)
    }

    val addEduButtonLambda: @Composable (RowScope.() -> Unit) = {
        AddEduButtonComposable.renderAddEduButton(this)
    }

    val laterButtonLambda: @Composable (RowScope.() -> Unit) = {
        LaterButtonComposable.renderLaterButton(this)
    }

    /**
     * Passing null shows the generic loading string. Any non-null hint is displayed as given.
     */
    val loadingTextLambda: @Composable (String?) -> Unit = { hint ->
        LoadingTextComposable.renderLoadingText(hint)
    }

    val notifyMeButtonLambda: @Composable (RowScope.() -> Unit) = {
        NotifyMeButtonComposable.renderNotifyMeButton(this)
    }

    val dismissButtonLambda: @Composable (RowScope.() -> Unit) = {
        DismissButtonComposable.renderDismissButton(this)
    }

    /**
     * This takes a LazyItemScope receiver, so it can only be invoked from inside a lazy list item
     * block.
     */
    val spacerLambda: @Composable (LazyItemScope.() -> Unit) = {
        SpacerComposable.renderSpacer(this)
    }
}
