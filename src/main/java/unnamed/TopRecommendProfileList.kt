/*
 * Wraps another ProfileListsItem so it can be shown as an adapter row. Most accessors forward to
 * the wrapped item, while the view type, hot label, name and i18 map are decided here. Equality
 * and hashing use only the wrapped item and the view type, so two wrappers around equal items with
 * the same type compare equal.
 */
package unnamed

import android.content.Context

class TopRecommendProfileList(
    private val profileListsItem: ProfileListsItem,
    private val viewHolderType: Int = 5
) : ProfileListsItem, AdapterItem {

    /**
     * Returns the constructor value, which is 5 unless the caller passes another.
     */
    override fun viewType(): Int {
        return viewHolderType
    }

    override fun showHotLabel(): Boolean = true

    override fun catIconUrl(): String?  = profileListsItem.catIconUrl()

    override fun coverUrl(): String? = profileListsItem.coverUrl()

    override fun desc(): String? = profileListsItem.desc()

    override fun id(): String? = profileListsItem.id()

    // Prefers the localized name from the wrapped item's i18n map.
    override fun name(): String? {
        // Falls back to the wrapped name when the wrapped item has no i18 map or localized()
        // returns null, because the elvis covers the whole chain.
        return profileListsItem.i18()?.let{
            it.localized()
        }?: profileListsItem.name()
    }

    /**
     * Calls the interface's own i18() rather than the wrapped item's map.
     */
    override fun i18(): Map<String, String>? = super<ProfileListsItem>.i18()

    override fun label(): List<String>? = profileListsItem.label()

    override fun profileCount(): Int = profileListsItem.profileCount()

    override fun title(context: Context): String? = profileListsItem.title(context)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopRecommendProfileList) return false

        if (profileListsItem != other.profileListsItem) return false
        if (viewHolderType != other.viewHolderType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = profileListsItem.hashCode()
        result = 31 * result + viewHolderType.hashCode()
        return result
    }

    override fun toString(): String {
        return "TopRecommendProfileList(profileListsItem=$profileListsItem, viewHolderType=$viewHolderType)"
    }
}
