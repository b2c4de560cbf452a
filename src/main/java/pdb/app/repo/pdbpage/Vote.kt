package pdb.app.repo.pdbpage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as aua

/**
 * The createDate value becomes the vote record's timestamp.
 */
@Keep
data class Vote(
    @aua("createDate")
    val createDate: Long,
    @aua("personality")
    val personality: String
)
