package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

@Keep
data class UserInterestData(
    @aua(alternate = ["results"], value = "result") val result: List<Interest>?,
    val profile: List<Interest>?,
    val subcategory: List<Interest>?,
)
