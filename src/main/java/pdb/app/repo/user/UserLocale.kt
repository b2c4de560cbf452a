package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

@Keep
data class UserLocale(
    @aua("ISO6391")
    val iSO6391: String?,
    @aua("ISO6392B")
    val iSO6392B: String? = null,
    @aua("ISO6392T")
    val iSO6392T: String? = null,
    @aua("ISO6393")
    val iSO6393: String? = null,
    @aua("name")
    val name: String? = null,
)
