package unnamed

import android.view.View
import android.view.ViewGroup

/**
 * Shows [items] in the group's children, one child per item: missing children are made with
 * [create] (which may add the view itself), extra ones removed, then each is bound to its item.
 */
fun <T> ViewGroup.bindItems(items: List<T>, create: () -> View, bind: (View, T) -> Unit) {
    while (childCount > items.size) removeViewAt(childCount - 1)
    while (childCount < items.size) {
        val view = create()
        if (view.parent == null) addView(view)
    }
    items.forEachIndexed { index, item -> bind(getChildAt(index), item) }
}
