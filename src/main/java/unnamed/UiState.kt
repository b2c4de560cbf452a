package unnamed


import pdb.app.repo.profile.*

internal data class UIState(
    val title: String? = null,
    val coverModel: LoadableValue<String?> = LoadableValue(null),
    val username: LoadableValue<String?> = LoadableValue(null),
    val mbti: LoadableValue<String?> = LoadableValue(null),
    val checkInState: LoadableValue<Event?> = LoadableValue(null),
    val loadState: LoadState = LoadState.NONE,
)
