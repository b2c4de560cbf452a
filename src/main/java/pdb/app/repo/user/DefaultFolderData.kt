/*
 * Wraps DefaultFolders, which Gson reads under the JSON key defaultFolders.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DefaultFolderData(
    @SerializedName("defaultFolders")
    val defaultFolders: DefaultFolders
)
