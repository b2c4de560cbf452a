package pdb.app.repo.user

import androidx.annotation.Keep
import unnamed.JsonName

/**
 * Kept so the settings field still maps when the JSON is parsed.
 */
@Keep
data class UserSettingData(
    @JsonName("settings")
    val settings: Settings
)
