/*
 * Draws the chat's bottom action bar in Compose. It reads the fragment's bottom-bar LiveData and
 * the view model's channel state flow, and it shows the bar only when both allow it. Showing and
 * hiding are animated. The bar's contents come from InputBottomBarActions.
 */
package pdb.app.chat

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import unnamed.isCreatedByCurrentUser
import unnamed.localAppColors

class InputBottomBarContent(private val fragment: ChatFragment) {

    @Composable
    fun renderBottomBar() {
        // observeAsState starts with null until the LiveData emits, so nothing is drawn before the
        // first state arrives.
        val stateValue = fragment.bottomBarStateLiveData()
            .observeAsState()

        stateValue.value?.let { state ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(localAppColors().current.backgroundColor()),
                contentAlignment = Alignment.TopStart
            ) {
                // The bar is visible only if the state enables it and the channel exists and was
                // not created by the current user. A missing flow or a null channel makes the `==
                // true` check false, so the bar stays hidden.
                val isVisible = state.isBottomBarEnabled() &&
                        fragment.viewModelOf().channelState()?.collectAsState()?.value
                            ?.let { channel -> !channel.isCreatedByCurrentUser() } == true
                // Enter expands and fades in, and exit shrinks and fades out, so the bar grows and
                // collapses in height instead of jumping.
                AnimatedVisibility(
                    visible = isVisible,
                    enter = expandVertically() + fadeIn(),
                    exit = shrinkVertically() + fadeOut(),
                    modifier = Modifier
                        .padding(16.dp)
                        .navigationBarsPadding()
                ) {
                    // The actions helper is rebuilt each time this content recomposes. It gets the
                    // AnimatedVisibility scope so its children can use that scope's animations.
                    val barActions = InputBottomBarActions(fragment)
                    barActions.renderBarActions(this)
                }
            }
        }
    }
}
