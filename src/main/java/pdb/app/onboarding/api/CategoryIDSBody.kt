package pdb.app.onboarding.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class CategoryIDSBody(
    @JsonKey("categoryIDs")
    val categoryIDs: List<String>
)
