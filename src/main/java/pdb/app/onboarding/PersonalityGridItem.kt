package pdb.app.onboarding

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pdb.app.repo.Personality
import unnamed.MbtiState

// Grid cell of the MBTI picker; a personality is shown selected when its id is the selected one.
class PersonalityGridItem(
    private val items: List<Any?>,
    private val mbtiState: MbtiState,
    private val onClick: (Any?) -> Any?,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyGridItemScope, index: Int) {
        // Every entry must be a Personality; any other type throws ClassCastException here.
        val personality = items[index] as Personality
        // Only one personality can be selected, since selection compares against a single id.
        pdb.app.onboarding.showMbtiItem(
            personality,
            /*selected*/ personality.id == mbtiState.selectedId(),
            Modifier.fillMaxSize(),
            onClick,
        )
    }
}
