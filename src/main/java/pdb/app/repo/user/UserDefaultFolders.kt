/*
 * Response wrapper mapping "data" to DefaultFolderData, exposed as folderData, with an "error"
 * object beside it.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Error
import com.google.gson.annotations.SerializedName

@Keep
data class UserDefaultFolders(
    @SerializedName("data") val folderData: DefaultFolderData,
    @SerializedName("error") val error: Error = Error()
)
