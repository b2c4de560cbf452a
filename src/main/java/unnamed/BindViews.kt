package unnamed

import android.view.View
import android.view.ViewGroup

/**
 * Shows [items] in this group's children, one child each in order: a missing child is made by
 * [create] (which adds it to the group), each shown child is bound by [bind], and children beyond
 * the items are hidden, so the views are reused from one call to the next.
 */
fun <T> ViewGroup.bindViews(items: List<T>, create: (ViewGroup) -> View, bind: (View, T) -> Unit) {
    items.forEachIndexed { index, item ->
        val view = if (index < childCount) getChildAt(index) else create(this)
        view.visibility = View.VISIBLE
        bind(view, item)
    }
    for (index in items.size until childCount) {
        getChildAt(index).visibility = View.GONE
    }
}
