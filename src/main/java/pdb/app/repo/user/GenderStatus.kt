package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Image
import com.google.gson.annotations.SerializedName as aua

/**
 * icon is nullable while pronouns is not, so a missing list fails differently.
 */
@Keep
data class GenderStatus(
    @aua("gender")
    val gender: String,
    @aua("icon")
    val icon: Image?,
    @aua("pronouns")
    val pronouns: List<String>
)
