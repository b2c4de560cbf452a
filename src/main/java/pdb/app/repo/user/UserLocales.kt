package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

/**
 * Device and settings locales are kept apart; either can be null.
 */
@Keep
data class UserLocales(
    @aua("device")
    val `device`: UserLocale?,
    @aua("settings")
    val settings: UserLocale?,
)
