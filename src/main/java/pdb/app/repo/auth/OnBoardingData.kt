package pdb.app.repo.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Wrapper matching the "onBoarding" key of the response body.
 */
@Keep
data class OnBoardingData(
    @JsonField("onBoarding")
    val onBoarding: OnBoarding
)
