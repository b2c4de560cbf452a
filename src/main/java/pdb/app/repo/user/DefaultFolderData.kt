package pdb.app.repo.user

import androidx.annotation.Keep
import unnamed.JsonName

@Keep
data class DefaultFolderData(
    @JsonName("defaultFolders")
    val defaultFolders: DefaultFolders
)
