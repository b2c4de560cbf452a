/*
 * Gson wrapper holding one OnBoarding under the JSON key onBoarding.
 */
package pdb.app.repo.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OnBoardingData(
    @SerializedName("onBoarding")
    val onBoarding: OnBoarding
)
