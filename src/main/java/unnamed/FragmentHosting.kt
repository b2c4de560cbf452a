package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import pdb.app.base.ui.BaseActivity

/** Gives [fragment] its arguments, written into a new Bundle by [args]; returns the fragment. */
fun <F : Fragment> F.withArgs(args: Bundle.() -> Unit): F {
    arguments = Bundle().apply(args)
    return this
}

/** The same as [Fragment.withArgs], with the fragment first. */
@JvmName("withArgsOf")
fun <F : Fragment> withArgs(fragment: F, args: Bundle.() -> Unit): F = fragment.withArgs(args)

/** The id of the view that holds the activity's fragments (BaseActivity with fragmentContainer). */
val BaseActivity.fragmentContainerId: Int
    get() = cachedFragmentContainerId

/**
 * Adds [fragment] to the view [containerId] (the activity's fragment container by default); with a
 * [backStackName] the change goes on the back stack under that name.
 */
fun BaseActivity.addFragment(
    fragment: Fragment,
    containerId: Int = cachedFragmentContainerId,
    tag: String? = null,
    backStackName: String? = null,
) {
    supportFragmentManager.beginTransaction()
        .add(containerId, fragment, tag)
        .apply { if (backStackName != null) addToBackStack(backStackName) }
        .commit()
}

/** The same as [addFragment]. */
fun BaseActivity.add(
    fragment: Fragment,
    containerId: Int = cachedFragmentContainerId,
    tag: String? = null,
    backStackName: String? = null,
) = addFragment(fragment, containerId, tag, backStackName)

/**
 * Puts [fragment] in the view [containerId] (the activity's fragment container by default) in place
 * of what it holds; with a [backStackName] the change goes on the back stack under that name.
 */
fun BaseActivity.replaceFragment(
    fragment: Fragment,
    containerId: Int = cachedFragmentContainerId,
    tag: String? = null,
    backStackName: String? = null,
) {
    supportFragmentManager.beginTransaction()
        .replace(containerId, fragment, tag)
        .apply { if (backStackName != null) addToBackStack(backStackName) }
        .commit()
}

/** The same as [replaceFragment]. */
fun BaseActivity.replace(fragment: Fragment, containerId: Int = cachedFragmentContainerId, tag: String? = null) =
    replaceFragment(fragment, containerId, tag)

/** The same as [replaceFragment]: shows [fragment] as the activity's content. */
fun BaseActivity.showFragment(fragment: Fragment, containerId: Int = cachedFragmentContainerId, tag: String? = null) =
    replaceFragment(fragment, containerId, tag)

/**
 * Puts the fragment that [create] makes in this fragment's own view [containerId] (its
 * fragment_container by default) in place of what it holds, under [tag].
 */
fun Fragment.replaceFragment(
    containerId: Int = pdb.app.base.R.id.fragment_container,
    tag: String? = null,
    create: () -> Fragment,
) {
    childFragmentManager.beginTransaction()
        .replace(containerId, create(), tag)
        .commit()
}

/**
 * Shows [fragment] over this one, in the view that holds this one, and hides this one, whose view
 * stays as it is; back returns here (the back stack entry is [name]).
 */
fun Fragment.startFragment(fragment: Fragment, name: String? = null) {
    val containerId = (requireView().parent as View).id
    parentFragmentManager.beginTransaction()
        .hide(this)
        .add(containerId, fragment)
        .addToBackStack(name)
        .commit()
}

/**
 * Opens [fragment] in place of this one, as [startFragment] does; with [needLogin] a signed-out
 * user is sent to sign in instead.
 */
fun Fragment.pushFragment(fragment: Fragment, needLogin: Boolean = false) {
    if (needLogin && !pdb.app.common.UserContext.isLoggedIn()) {
        pdb.app.base.router.Router.toLogin()
        return
    }
    startFragment(fragment)
}

/** Shows [fragment] in the activity's fragment container in place of what it holds; back returns there. */
fun androidx.fragment.app.FragmentActivity.pushActivityFragment(fragment: Fragment) {
    (this as BaseActivity).replaceFragment(fragment, backStackName = fragment.javaClass.simpleName)
}

/** Closes the page this fragment shows: the dialog it is or sits in, else its activity. */
fun Fragment.finishPage() {
    var f: Fragment? = this
    while (f != null) {
        if (f is DialogFragment) {
            f.dismissAllowingStateLoss()
            return
        }
        f = f.parentFragment
    }
    activity?.finish()
}

/**
 * Opens [fragment] as a page over what the activity shows: it is added to the activity's fragment
 * container (its content view when it has none) on the back stack, so back closes it.
 */
fun androidx.fragment.app.FragmentActivity.openFragment(fragment: Fragment, tag: String? = null) {
    val containerId = (this as? BaseActivity)?.cachedFragmentContainerId
        ?.takeIf { findViewById<View>(it) != null } ?: android.R.id.content
    supportFragmentManager.beginTransaction()
        .add(containerId, fragment, tag)
        .addToBackStack(tag)
        .commit()
}
