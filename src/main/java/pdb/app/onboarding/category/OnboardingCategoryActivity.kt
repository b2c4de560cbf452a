/*
 * Hosts the category onboarding screen. It forces night mode from init so the setting is in place
 * before creation, and sets up the window before calling the base onCreate. Once the base class
 * reports the user is ready, it places CategoryOnboardingFragment in its container.
 */
package pdb.app.onboarding.category

import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import pdb.app.common.BaseUserActivity
import unnamed.EdgeToEdgeHost
import unnamed.replaceFragment
import unnamed.setupWindow

class OnboardingCategoryActivity :
    BaseUserActivity(
        fragmentContainer = true,
        allowInitCrashLytics = true,
        systemBarsEdgeToEdge = true
    ),
    EdgeToEdgeHost {

    init {
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setupWindow()
        super.onCreate(savedInstanceState)
    }

    override fun onUserReady(savedInstanceState: Bundle?) {
        replaceFragment(CategoryOnboardingFragment(), tag = null)
    }
}
