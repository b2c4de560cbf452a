/*
 * Renders the optional discover greeting as a card in a lazy list and wires its interactions to
 * the router and the fragment. Nothing is composed when state.greeting is null. Tapping the card
 * opens the greeting's personality. The cell's placement callback passes its measured size and
 * offset to the fragment as an onboarding state. Callbacks are remembered per greeting, so
 * recomposition with the same greeting reuses them.
 */
package pdb.app.search.discover

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.repo.typology.DiscoverGreeting
import unnamed.DiscoverGreetingCell
import unnamed.DiscoverUIState
import unnamed.DiscoverOnboardingState
import unnamed.PersonalityItem
import unnamed.onClick
import unnamed.localized

class GreetingItem(private val state: DiscoverUIState, private val fragment: HomeDiscoverFragment) {
    private fun openPersonality(greeting: DiscoverGreeting): Unit = Router.toPersonality(greeting.personality.personality, greeting.personality.name());
    /**
     * Prefers the localized i18n name and falls back to the plain profile name when i18n is absent
     * or localized returns null.
     */
    private fun resolveProfileName(greeting: DiscoverGreeting): String = greeting.profile.i18n?.localized() ?: greeting.profile.name
    /**
     * Builds the onboarding state with a fixed "music" argument. A missing jump text becomes an
     * empty string, and a user without a known MBTI defaults to "INFP".
     */
    private fun onGreetingJump(fragment: HomeDiscoverFragment, greeting: DiscoverGreeting, size: IntSize, offset: IntOffset): Unit = fragment.applySearchResult(DiscoverOnboardingState(size, offset, PersonalityItem(greeting.jumpText.orEmpty(), greeting.personality), "music", mbti = fragment.getUserContext().userInfo().value?.mbti() ?: "INFP"));
    @Composable
    fun LazyItemScope.composeGreetingCard() {
        state.greeting?.let { greeting ->
            val onClick = remember(greeting) {
                { openPersonality(greeting) }
            }
            // The first padding gives a 16dp margin around the card, and the second insets the
            // content 16dp inside the rounded content_bg background.
            val modifier = Modifier.padding(16.0.dp).background(colorResource(R.color.content_bg), RoundedCornerShape(16.0.dp)).padding(16.0.dp).onClick(onClick)
            // profileCover falls back to the default profile drawable id when coverUrl returns
            // null, so the cell receives either a URL value or a resource id.
            DiscoverGreetingCell(
                modifier = modifier,
                greetingText = greeting.greeting,
                profileNameProvider = remember(greeting) { { resolveProfileName(greeting) } },
                profileCover = greeting.profile.coverUrl() ?: R.drawable.img_default_profile,
                avatars = greeting.images.map { it.picURL },
                jumpText = greeting.jumpText,
                onPlaced = remember(fragment, greeting) {
                    { size: IntSize, offset: IntOffset -> onGreetingJump(fragment, greeting, size, offset) }
                },
            )
        }
    }
}
