/*
 * Hands back the activity's own ViewModelStore whenever invoked, letting view models created
 * through it be held by that activity.
 */
package pdb.app.user.subconscious

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelStoreProducer(private val activity: ComponentActivity) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Read on every call instead of being cached, so the store is looked up only when invoked.
        return activity.viewModelStore
    }
}
