package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

@Keep
data class ProStatus(
    @aua("isPro")
    val isPro: Boolean
)
