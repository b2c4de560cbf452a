package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both folders are non-null, so a payload must carry both keys.
 */
@Keep
data class DefaultFolders(
    @JsonName("profiles")
    val profiles: ProfilesFolder,
    @JsonName("subcategories")
    val subcategories: SubcategoriesFolder
)
