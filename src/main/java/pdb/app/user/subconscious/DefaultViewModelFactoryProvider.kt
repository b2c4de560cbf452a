/*
 * Supplies the activity's default ViewModel factory on demand, reading the property again on every
 * invoke rather than caching it.
 */
package pdb.app.user.subconscious

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
