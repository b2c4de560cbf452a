package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * One navigation request to [path]: extras, intent flags and activity options are collected,
 * then the screen is opened (start, navigate, startForResult) or a fragment screen built (create).
 */
class Navigator2(val path: String) {
    val extras: Bundle = Bundle()
    var flags: Int = 0
        private set
    var options: Bundle? = null
        private set

    fun putString(key: String, value: String?): Navigator2 = apply { extras.putString(key, value) }

    fun putInt(key: String, value: Int): Navigator2 = apply { extras.putInt(key, value) }

    fun putBoolean(key: String, value: Boolean): Navigator2 = apply { extras.putBoolean(key, value) }

    fun putParcelable(key: String, value: Parcelable?): Navigator2 = apply { extras.putParcelable(key, value) }

    fun putBundle(key: String, value: Bundle?): Navigator2 = apply { extras.putBundle(key, value) }

    fun withExtras(block: (Bundle) -> Unit): Navigator2 = apply { block(extras) }

    fun setFlags(flags: Int): Navigator2 = apply { this.flags = flags }

    fun addFlags(flags: Int): Navigator2 = apply { this.flags = this.flags or flags }

    fun setOptions(options: Bundle?): Navigator2 = apply { this.options = options }

    /** A new instance of the route's fragment with the extras as arguments, or null. */
    fun create(): Fragment? {
        val type = Navigation.resolve(path) ?: return null
        if (!Fragment::class.java.isAssignableFrom(type)) return null
        return (type.getDeclaredConstructor().newInstance() as Fragment).also { it.arguments = Bundle(extras) }
    }

    fun start() = navigate()

    fun start(context: Context?) = navigate(context)

    /**
     * Opens the screen from [context] (else the current activity, else the application): an
     * activity is started (for a result when [requestCode] >= 0), a dialog fragment shown.
     */
    @JvmOverloads
    fun navigate(context: Context? = null, fragment: Fragment? = null, requestCode: Int = -1): Boolean {
        val type = Navigation.resolve(path)
        if (type == null) {
            Logger.e("Router", "no screen for $path")
            return false
        }
        val from = context ?: fragment?.context ?: ActivityHolder.current() ?: AppContext.get()
        if (Activity::class.java.isAssignableFrom(type)) {
            val intent = Intent(from, type).putExtras(extras).addFlags(flags)
            when {
                // A fragment's request goes through its activity's result registry, which takes any code (the related search's is negative).
                fragment != null && requestCode != -1 -> fragment.startActivityForResult(intent, requestCode, options)
                from is Activity && requestCode >= 0 -> ActivityCompat.startActivityForResult(from, intent, requestCode, options)
                from is Activity -> from.startActivity(intent, options)
                else -> from.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), options)
            }
            return true
        }
        val dialog = create() as? DialogFragment ?: return false
        val manager = fragment?.childFragmentManager ?: (from as? FragmentActivity)?.supportFragmentManager
            ?: return false
        dialog.show(manager, path)
        return true
    }

    fun startForResult(activity: Activity, requestCode: Int) = navigate(activity, null, requestCode)

    fun startForResultWithFragment(context: Context, fragment: Fragment?, requestCode: Int) =
        navigate(context, fragment, requestCode)
}
