package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

/**
 * Request body for pronouns; an empty list is sent as it stands.
 */
@Keep
data class PronounBody(
    @aua("pronouns")
    val pronouns: List<String>
)
