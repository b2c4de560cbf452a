package unnamed

import android.content.Context

/**
 * An entry of a profile list (a subcategory, a saved list, ...) as the list screens show it: cover,
 * category icon, name and title, description, labels and how many profiles it holds.
 */
interface ProfileListsItem : ProfileItem {
    override fun id(): String?

    fun name(): String?

    fun title(context: Context): String?

    fun desc(): String?

    fun coverUrl(): String?

    fun catIconUrl(): String?

    fun label(): List<String>?

    fun profileCount(): Int

    fun showHotLabel(): Boolean

    /**
     * The name's translations by language code; none unless the item has them.
     */
    fun i18(): Map<String, String>? = null
}
