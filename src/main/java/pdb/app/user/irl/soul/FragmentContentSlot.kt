/*
 * Collects the soul view model's UI state and draws the full screen once a state exists. Until
 * then it shows an empty box in the light background color.
 */
package pdb.app.user.irl.soul

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import unnamed.LocalPdbColors

@Composable
internal fun FragmentContentSlot(fragment: SoulPagerFragment) {
    // `collectAsState` recomposes this slot on each new emission from `uiStateFlow`.
    val state = fragment.viewModel.uiStateFlow.collectAsState().value
    // A null state falls through the elvis to the placeholder `Box`, so nothing else renders
    // before the first state arrives.
    state?.let { fragment.ScreenBaseline(it) }
        ?: Box(
            modifier = Modifier
                .background(color = LocalPdbColors.current.backgroundLight1)
                .fillMaxSize()
        )
}
