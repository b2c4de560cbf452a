package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Where the screens start an image load: Glide's request manager, tied to the lifecycle of the
 * fragment, activity or view it is asked for.
 */
object ImageLoader {
    fun with(context: Context): RequestManager = Glide.with(context)
    fun with(activity: Activity): RequestManager = Glide.with(activity)
    fun with(activity: FragmentActivity): RequestManager = Glide.with(activity)
    fun with(fragment: Fragment): RequestManager = Glide.with(fragment)
    fun with(view: View): RequestManager = Glide.with(view)

    fun forView(view: View): RequestManager = Glide.with(view)
}
