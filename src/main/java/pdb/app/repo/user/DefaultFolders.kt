/*
 * Groups profile and subcategory folders, which Gson reads from the keys profiles and
 * subcategories.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DefaultFolders(
    @SerializedName("profiles")
    val profiles: ProfilesFolder,
    @SerializedName("subcategories")
    val subcategories: SubcategoriesFolder
)
