/*
 * Runs the onboarding check-in screen in forced dark mode and, once the user is ready, adds
 * PlanetCheckInFragment with the intent's "userOnboarding" parcelable. OnBoarding's check-in flag
 * is set true in onCreate, before super runs, and reset to false in onDestroy, so it follows this
 * activity's lifetime.
 */
package pdb.app.onboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatDelegate
import pdb.app.common.BaseUserActivity
import pdb.app.repo.auth.OnBoarding
import unnamed.EdgeToEdgeHost
import unnamed.addFragment
import unnamed.setupWindow
import unnamed.withArgs

class OnboardingPlantCheckInActivity : BaseUserActivity(true, false, false, true), EdgeToEdgeHost {

    init {
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setupWindow()
        OnBoarding.setCheckInShown(true)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        OnBoarding.setCheckInShown(false)
    }

    override fun onBackPressed() {
        // With an empty back stack the press is dropped, so back never finishes the activity.
        if (supportFragmentManager.backStackEntryCount > 0) super.onBackPressed()
    }

    override fun onUserReady(savedInstanceState: Bundle?) {
        // Shows the check-in fragment and hands it the onboarding data from the intent.
        if (savedInstanceState == null) addFragment(
            PlanetCheckInFragment().withArgs {
                putParcelable("userOnboarding", intent.getParcelableExtra<Parcelable>("userOnboarding"))
            },
            backStackName = null,
        )
    }
}
