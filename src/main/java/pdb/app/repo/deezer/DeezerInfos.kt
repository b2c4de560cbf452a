package pdb.app.repo.deezer

import androidx.annotation.Keep

/** What Deezer says about the caller's country: whether Deezer is open there. */
@Keep
data class DeezerInfos(
    val open: Boolean,
)
