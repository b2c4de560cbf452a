package pdb.app.user.irl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.AddStoryCell
import unnamed.ClickEvent
import unnamed.StoryCard
import unnamed.StoryCardCell

/** One card of a stories grid, drawn as the stories row draws it: a story's cover, or an add-story slot; other items draw nothing. */
@Composable
fun cardCell(modifier: Modifier, item: Any?) {
    when (item) {
        is StoryCard -> StoryCardCell(modifier, item)
        is ClickEvent -> AddStoryCell(modifier, item)
    }
}
