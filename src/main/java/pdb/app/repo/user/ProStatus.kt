package pdb.app.repo.user

import androidx.annotation.Keep
import unnamed.aua

@Keep
data class ProStatus(
    @aua("isPro")
    val isPro: Boolean
)
