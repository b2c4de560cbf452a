package pdb.app.onboarding.api

import androidx.annotation.Keep
import unnamed.JsonKey

@Keep
data class CategoryIDSBody(
    @JsonKey("categoryIDs")
    val categoryIDs: List<String>
)
