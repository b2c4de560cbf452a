package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Error
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The data field maps to folderData; error falls back to Error() when absent.
 */
@Keep
data class UserDefaultFolders(
    @JsonKey("data") val folderData: DefaultFolderData,
    @JsonKey("error") val error: Error = Error()
)
