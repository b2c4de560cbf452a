package unnamed

import pdb.app.common.giphy.GiphyItem

/** What the GIF picker shows: the GIFs found (or trending) and where their loading stands. */
data class GiphyPickerState(
    val loadState: LoadState = LoadState.NONE,
    val items: List<GiphyItem> = emptyList(),
)
