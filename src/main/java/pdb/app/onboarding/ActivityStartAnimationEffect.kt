package pdb.app.onboarding

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Starts the onboarding screen animation once the effect runs.
class ActivityStartAnimationEffect(private val startAnim: MutableState<Boolean>) {
    /**
     * The scope is unused; setting the flag is enough to trigger the animation on the next
     * recomposition.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        startAnim.value = true
    }
}
