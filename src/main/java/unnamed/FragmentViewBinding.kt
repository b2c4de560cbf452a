package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KFunction1
import kotlin.reflect.KProperty

/**
 * The fragment's view binding, made by [factory] on first use after the view is created and made
 * again for a new view.
 */
fun <F : Fragment, B> F.viewBinding(factory: (F) -> B): ReadOnlyProperty<F, B> = FragmentViewBinding(factory)

/** The same, bound by a binding class's bind(View) to the fragment's view. */
@JvmName("viewBindingOfView")
fun <F : Fragment, B> F.viewBinding(bind: KFunction1<View, B>): ReadOnlyProperty<F, B> =
    FragmentViewBinding { bind(it.requireView()) }

private class FragmentViewBinding<F : Fragment, B>(private val factory: (F) -> B) : ReadOnlyProperty<F, B> {
    private var view: View? = null
    private var binding: B? = null

    override fun getValue(thisRef: F, property: KProperty<*>): B {
        val current = thisRef.requireView()
        val cached = binding
        if (cached != null && view === current) return cached
        return factory(thisRef).also {
            binding = it
            view = current
        }
    }
}
