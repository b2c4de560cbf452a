package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class Setting(
  @JsonName("disabled") val disabled: Boolean,
  @JsonName("key") val key: String,
  @JsonName("name") val name: String,
  @JsonName("value") val value: Boolean
)
