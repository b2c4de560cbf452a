package pdb.app.repo.deezer

import androidx.annotation.Keep

/** Deezer's answer about the user's country: open is whether Deezer is offered there. */
@Keep
data class DeezerInfos(
    val country: String? = null,
    val open: Boolean = false,
)
