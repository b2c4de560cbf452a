/*
 * Immutable state for the discover screen. The defaults give a screen with the fixed background
 * image, no sections, LoadState.NONE and no unread fortunes; a null field means that data has not
 * arrived.
 */
package unnamed

import pdb.app.repo.typology.DiscoverGreeting
import pdb.app.repo.typology.SearchEntrance

data class DiscoverUIState(
    val bgImageModel: Any = "https://static1.assets.example/app_static/bg-v3.png",
    val searchEntrances: List<SearchEntrance>? = null,
    val tabsError: Throwable? = null,
    val sectionCards: List<SectionCardData> = emptyList(),
    val loadState: LoadState = LoadState.NONE,
    val greeting: DiscoverGreeting? = null,
    val mbti: String? = null,
    val searchHolder: String? = null,
    val fortuneUnread: Int = 0
)
