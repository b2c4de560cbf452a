package pdb.app.user.setting

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import pdb.app.base.ui.BaseActivity
import unnamed.addFragment

@StabilityInferred(parameters = 1)
class UserProfileSettingActivity : BaseActivity(
  true
) {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val fragment = UserProfileSettingFragment()
    // Extras are copied into a new Bundle, so the fragment does not share the intent's bundle; no
    // extras leaves arguments unset.
    intent?.extras?.let {
      fragment.arguments = Bundle(it)
    }
    // A new fragment is added only on first creation; on recreation the restored one is kept.
    if (savedInstanceState == null) this.addFragment(fragment, tag = null)
  }
}
