package unnamed

import androidx.fragment.app.Fragment

/**
 * Shows [fragment] in place of this one, in the same container; with [addToBackStack] back returns
 * to this screen.
 */
fun Fragment.navigateTo(fragment: Fragment, addToBackStack: Boolean = true, tag: String? = null) {
    parentFragmentManager.beginTransaction()
        .replace(id, fragment, tag)
        .apply { if (addToBackStack) addToBackStack(tag) }
        .commit()
}
