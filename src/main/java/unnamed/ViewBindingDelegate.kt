package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's view binding as a property: made by [factory] from the fragment on first read while
 * its view exists, and dropped when the view is destroyed.
 */
class ViewBindingDelegate<F : Fragment, T : ViewBinding>(private val factory: (F) -> T) : ReadOnlyProperty<F, T> {

    /** Binds the fragment's view with [bind], e.g. `FragmentXBinding::bind`. */
    constructor(bind: (View) -> T, view: (F) -> View = { it.requireView() }) : this({ fragment: F -> bind(view(fragment)) })

    private var binding: T? = null

    override fun getValue(thisRef: F, property: KProperty<*>): T {
        binding?.let { return it }
        val owner = thisRef.viewLifecycleOwner
        val made = factory(thisRef)
        // Read while the view is being destroyed (in onDestroyView): not kept for the next view.
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return made
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                binding = null
            }
        })
        binding = made
        return made
    }
}
