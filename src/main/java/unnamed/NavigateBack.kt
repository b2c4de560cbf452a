package unnamed

import androidx.fragment.app.Fragment

/** Goes back from this screen as the back key does (the navigation or fragment back stack, else the activity). */
fun Fragment.navigateBack() {
    activity?.onBackPressedDispatcher?.onBackPressed()
}
