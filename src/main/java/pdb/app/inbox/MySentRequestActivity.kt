/*
 * Activity whose only content is a MySentRequestFragment, shown without a tag after the base
 * onCreate.
 */
package pdb.app.inbox

import android.os.Bundle
import pdb.app.base.ui.BaseActivity
import unnamed.showFragment

class MySentRequestActivity : BaseActivity(true) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showFragment(MySentRequestFragment(), tag = null)
    }
}
