package pdb.app.repo.profile

import androidx.annotation.Keep
import pdb.app.network.bean.Error
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The response always carries both data and error fields.
 */
@Keep
data class ProfileDetailResult(
    @JsonKey("data") val data: ProfileData,
    @JsonKey("error") val error: Error
) {
}
