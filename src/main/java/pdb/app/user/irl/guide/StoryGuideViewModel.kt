/*
 * Runs one story's onboarding walk-through as LiveData and decides, on each user or guide action,
 * whether the story may move on. advanceOnboarding reads storyState's step index, reaction and
 * prompt flag, writes a copied state and reports each finished step to AnalyticsTracker.
 * markStoryPlayed stores a per-story flag in PreferenceStore once the walk-through ends. Every
 * write goes through setValue, so calls belong on the main thread.
 */
package pdb.app.user.irl.guide

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import unnamed.AnalyticsTracker
import unnamed.GuideOffsetState
import unnamed.GuideUiState
import unnamed.GuideVisibilityState
import unnamed.MmkvStore.INSTANCE as PreferenceStore

class StoryGuideViewModel : ViewModel() {

    val storyState = MutableLiveData(GuideUiState())
    val promptState = MutableLiveData(GuideOffsetState())
    val dialogState = MutableLiveData(GuideVisibilityState())

    /**
     * Works on a copy of the state, so while storyState holds null it stays null.
     */
    fun incrementStoryCount() {
        val currentState = storyState.value
        storyState.value = currentState?.copy(
            isStoryViewed = true,
            storyCount = currentState.storyCount + 1
        )
    }

    /**
     * Returns true when the caller may go on and false when onboarding holds it back; with no
     * state, or outside onboarding, it returns true.
     */
    fun advanceOnboarding(isGuideAction: Boolean = false): Boolean {
        val currentState = storyState.value ?: return true
        if (!currentState.isOnboarding) {
            return true
        }
        // A locked story that waits for an answer to a pending story blocks any action that is not
        // the guide's own. resetStoryFlags clears pendingStory and so lifts this block.
        val requiresAnswer = currentState.isLocked &&
            !isGuideAction &&
            currentState.isAwaitingResponse &&
            currentState.pendingStory != null
        if (requiresAnswer) {
            return false
        }
        return if (currentState.isRatingFlow) {
            if (!currentState.isAwaitingResponse || currentState.isDone) {
                true
            } else {
                // Two-step rating: a call at step 0 or 1 moves to step 2 with reaction 2 and the
                // prompt shown, and the next call moves to step 3 and hides the prompt. Both calls
                // return false.
                if (currentState.stepIndex <= 1) {
                    storyState.value = currentState.copy(
                        isPromptVisible = true,
                        reactionType = 2,
                        stepIndex = 2
                    )
                    AnalyticsTracker.track("storyOnboardingLikeDone")
                } else {
                    storyState.value = currentState.copy(
                        isPromptVisible = false,
                        reactionType = null,
                        stepIndex = 3
                    )
                    AnalyticsTracker.track("storyOnboardingDislikeDone")
                }
                false
            }
        } else if (currentState.isAwaitingResponse) {
            if (currentState.stepIndex >= 3) {
                markStoryPlayed()
                AnalyticsTracker.track("storyOnboardingReplyDone")
                true
            } else {
                // Example: step 0 becomes 1 with reaction 2 and the prompt shown, and step 1
                // becomes 2 with reaction 1. Step 2 becomes 3, where getOrNull gives null and the
                // prompt hides, while step 3 or more took the branch above.
                val nextStep = currentState.stepIndex + 1
                val isPromptVisible = nextStep < 3
                // Reaction highlighted at each reply step: 1 = dislike, 2 = like
                val reactionType = arrayOf(0, 2, 1).getOrNull(nextStep)
                when (reactionType) {
                    1 -> {
                        AnalyticsTracker.track("storyOnboardingDislikeDone")
                    }

                    2 -> {
                        AnalyticsTracker.track("storyOnboardingLikeDone")
                    }
                }
                storyState.value = currentState.copy(
                    isPromptVisible = isPromptVisible,
                    reactionType = reactionType,
                    stepIndex = nextStep
                )
                // Reads back the state just set, so the result is true only if that state no
                // longer awaits a response.
                val isFinished = storyState.value?.isAwaitingResponse == false
                if (isFinished) {
                    AnalyticsTracker.track("storyOnboardingReplyDone")
                    markStoryPlayed()
                }
                isFinished
            }
        } else {
            true
        }
    }

    /** The guide's own action (its "got it", a progress run out): as [advanceOnboarding] takes it. */
    fun handleGuideAction(triggerProgress: Boolean = false): Boolean = advanceOnboarding(isGuideAction = triggerProgress)

    /** Has the guide lay its prompt out again (after the targets may have changed). */
    fun refreshTargets() {
        // LiveData notifies observers on setValue even when the value is unchanged, so this
        // reassignment makes them lay out again.
        promptState.value = promptState.value
    }

    /** Takes the guide's prompt off the screen (it shows only on the target pager). */
    fun dismiss() {
        promptState.value = promptState.value?.copy(isOnTargetPager = false)
    }

    fun markStoryPlayed() {
        // Nothing is stored when there is no state or no key.
        val storyKey = storyState.value?.storyKey ?: return
        PreferenceStore.putBoolean(storyKey, true)
    }

    fun resetStoryFlags() {
        storyState.value = storyState.value?.copy(pendingStory = null)
    }

}
